/*
 * Edit text whose hint is shown in the font named by its CustomEditText styled attribute, applied
 * once from the constructor. Only the hint string is wrapped in a span; typed text is not styled
 * here.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.text.CustomTypefaceSpan;

public final class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyCustomFont(context, attributeSet);
    }

    private final void applyCustomFont(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomEditText);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…styleable.CustomEditText)");
        // Index 0 is the first attribute of the CustomEditText styleable; without it, or without a
        // hint, the hint is left unchanged.
        if (obtainStyledAttributes.hasValue(0) && getHint() != null) {
            // API 26 and later read a font resource; older versions read the attribute as a family
            // name string. Style 0 is Typeface.NORMAL.
            Typeface typeface = Build.VERSION.SDK_INT >= 26 ? Typeface.create(obtainStyledAttributes.getFont(0), 0) : Typeface.create(obtainStyledAttributes.getString(0), 0);
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(typeface);
            SpannableString spannableString = new SpannableString(getHint());
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE; the span covers the whole hint.
            spannableString.setSpan(customTypefaceSpan, 0, spannableString.length(), 17);
            setHint(spannableString);
        }
        Unit unit = Unit.INSTANCE;
        // Recycled on both paths, after the font has been read.
        obtainStyledAttributes.recycle();
    }
}
