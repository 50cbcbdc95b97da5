package qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ConstructorMarker;

public final class WrapContentAdContainer extends SafeAdContainer {
    // Default-argument constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public WrapContentAdContainer(Context ctx, AttributeSet attrs, int defStyleAttr, int defaultsMask, ConstructorMarker marker) {
        this(ctx, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public WrapContentAdContainer(Context context) {
        this(context, null, 0, 6, null);
    }

    public WrapContentAdContainer(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0, 4, null);
    }

    public WrapContentAdContainer(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    // An AT_MOST height is measured as UNSPECIFIED so the content can take its full height.
    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.getMode(heightMeasureSpec) == Integer.MIN_VALUE
                ? View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), 0) : heightMeasureSpec);
    }
}
