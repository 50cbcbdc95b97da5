package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.List;

import app.resid.StringDecoder;
import app.ui.util.FormUtilsKt;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;

public final class DebugWifiErrorActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public DebugWifiErrorActivity() {
        super(R.layout.activity_debug_wifi_error);
    }

    @Override
    public final void initData() {
    }

    public final void onClickView(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public final void initViews() {
        LinearLayout ll_wifi_error_container = (LinearLayout) findViewById(R.id.ll_wifi_error_container);
        // One clickable row per debug entry: a label and the action it triggers.
        for (Pair<String, DebugWifiErrorAction> item : Arrays.asList(new Pair[]{new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 0)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 8)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 9)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 10)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 11)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 12)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 13)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 14)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 1)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 2)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 6)), new Pair(StringDecoder.decode("", ""), new DebugWifiErrorAction(this, 7))})) {
            String str = item.first;
            DebugWifiErrorAction action = item.second;
            AppCompatTextView appCompatTextView = new AppCompatTextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, appCompatTextView.getResources().getDimensionPixelSize(R.dimen.cm_dp_50));
            layoutParams.topMargin = appCompatTextView.getResources().getDimensionPixelSize(R.dimen.cm_dp_4);
            appCompatTextView.setLayoutParams(layoutParams);
            appCompatTextView.setBackgroundResource(R.drawable.bg_creator_item);
            appCompatTextView.setGravity(Gravity.CENTER_VERTICAL);
            int dimensionPixelSize = appCompatTextView.getResources().getDimensionPixelSize(R.dimen.cm_dp_20);
            appCompatTextView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
            appCompatTextView.setTextSize(14.0f);
            appCompatTextView.setTextColor(FormUtilsKt.resolveThemeAttr(this, R.attr.themeTextColorPrimary));
            appCompatTextView.setText(str);
            appCompatTextView.setOnClickListener(action);
            ll_wifi_error_container.addView(appCompatTextView);
        }
    }

    public final void openSettings() {
        try {
            startActivity(new Intent(StringDecoder.decode("", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
