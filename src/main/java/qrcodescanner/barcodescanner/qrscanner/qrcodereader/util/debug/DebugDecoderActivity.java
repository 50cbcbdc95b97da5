package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import app.resid.StringDecoder;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;
import scan.ScanLibManager;
import toast.ToastHelper;

/**
 * Debug 页面：扫码调试总开关及各解码器（ML / GV / ZXing）开关。
 */
public final class DebugDecoderActivity extends BaseActivity {
    public SwitchCompat switchOpenScanDebug;
    public SwitchCompat switchEnableMl;
    public SwitchCompat switchEnableGv;
    public SwitchCompat switchEnableZxing;
    public View layoutDecoders;

    public DebugDecoderActivity() {
        super(R.layout.activity_debug_decoder);
    }

    public final void refreshSwitches() {
        // The decoder switches are the ones DebugScanLibActivity keeps: one store for both screens.
        ScanLibManager.DebugConfig config = ScanLibManager.DebugConfig.INSTANCE;
        if (switchOpenScanDebug != null) {
            switchOpenScanDebug.setChecked(config.isDebugScanLibOpen());
        }
        if (switchEnableMl != null) {
            switchEnableMl.setChecked(config.isMlEnabled());
        }
        if (switchEnableGv != null) {
            switchEnableGv.setChecked(config.isGvEnabled());
        }
        if (switchEnableZxing != null) {
            switchEnableZxing.setChecked(config.isZxingEnabled());
        }
        updateDecodersAlpha();
    }

    public final void updateDecodersAlpha() {
        if (layoutDecoders != null) {
            boolean enable = ScanLibManager.DebugConfig.INSTANCE.isDebugScanLibOpen();
            layoutDecoders.setAlpha(enable ? 1.0f : 0.3f);
        }
    }

    public final void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_reset) {
            ScanLibManager.DebugConfig.INSTANCE.setMlEnabled(true);
            ScanLibManager.DebugConfig.INSTANCE.setGvEnabled(true);
            ScanLibManager.DebugConfig.INSTANCE.setZxingEnabled(true);
            refreshSwitches();
            ToastHelper.INSTANCE.show(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void initViews() {
        switchOpenScanDebug = findViewById(R.id.sc_open_scan_debug);
        switchEnableMl = findViewById(R.id.sc_enable_ml);
        switchEnableGv = findViewById(R.id.sc_enable_gv);
        switchEnableZxing = findViewById(R.id.sc_enable_zxing);
        layoutDecoders = findViewById(R.id.layout_decoders);
        refreshSwitches();
    }

    @Override
    public final void setupListeners() {
        if (switchOpenScanDebug != null) {
            switchOpenScanDebug.setOnCheckedChangeListener((btn, checked) -> {
                ScanLibManager.DebugConfig.INSTANCE.setDebugScanLibOpen(checked);
                updateDecodersAlpha();
            });
        }
        if (switchEnableMl != null) {
            switchEnableMl.setOnCheckedChangeListener((btn, checked) ->
                    ScanLibManager.DebugConfig.INSTANCE.setMlEnabled(checked));
        }
        if (switchEnableGv != null) {
            switchEnableGv.setOnCheckedChangeListener((btn, checked) ->
                    ScanLibManager.DebugConfig.INSTANCE.setGvEnabled(checked));
        }
        if (switchEnableZxing != null) {
            switchEnableZxing.setOnCheckedChangeListener((btn, checked) ->
                    ScanLibManager.DebugConfig.INSTANCE.setZxingEnabled(checked));
        }
    }
}
