package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import unnamed.BaseActivity;
import unnamed.DecoderSettings;
import unnamed.PrefStore;
import unnamed.PrefStoreCompanion;
import unnamed.ScanDebugState;
import unnamed.StringDecoder;
import unnamed.ToastUtils;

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
        PrefStoreCompanion mmkvPref = PrefStore.Companion;
        if (switchOpenScanDebug != null) {
            DecoderSettings.scanDebugEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    DecoderSettings.scanDebugEnabled);
            // 第二个开关只在第一个开启时才读取
            boolean enable = DecoderSettings.scanDebugEnabled
                    && (ScanDebugState.debugEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    ScanDebugState.debugEnabled));
            switchOpenScanDebug.setChecked(enable);
        }
        if (switchEnableMl != null) {
            DecoderSettings.mlKitEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    DecoderSettings.mlKitEnabled);
            switchEnableMl.setChecked(DecoderSettings.mlKitEnabled);
        }
        if (switchEnableGv != null) {
            DecoderSettings.gvEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    DecoderSettings.gvEnabled);
            switchEnableGv.setChecked(DecoderSettings.gvEnabled);
        }
        if (switchEnableZxing != null) {
            DecoderSettings.zxingEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    DecoderSettings.zxingEnabled);
            switchEnableZxing.setChecked(DecoderSettings.zxingEnabled);
        }
        updateDecodersAlpha();
    }

    public final void updateDecodersAlpha() {
        if (layoutDecoders != null) {
            PrefStoreCompanion mmkvPref = PrefStore.Companion;
            DecoderSettings.scanDebugEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    DecoderSettings.scanDebugEnabled);
            boolean enable = DecoderSettings.scanDebugEnabled
                    && (ScanDebugState.debugEnabled = mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""),
                    ScanDebugState.debugEnabled));

            layoutDecoders.setAlpha(enable ? 1.0f : 0.3f);
        }
    }

    public final void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_reset) {
            DecoderSettings.mlKitEnabled = true; PrefStore.Companion.getDefault().putBoolean(true, StringDecoder.decode("", ""));
            DecoderSettings.gvEnabled = true; PrefStore.Companion.getDefault().putBoolean(true, StringDecoder.decode("", ""));
            DecoderSettings.zxingEnabled = true; PrefStore.Companion.getDefault().putBoolean(true, StringDecoder.decode("", ""));
            refreshSwitches();
            ToastUtils.show(this, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void bindViews() {
        switchOpenScanDebug = findViewById(R.id.sc_open_scan_debug);
        switchEnableMl = findViewById(R.id.sc_enable_ml);
        switchEnableGv = findViewById(R.id.sc_enable_gv);
        switchEnableZxing = findViewById(R.id.sc_enable_zxing);
        layoutDecoders = findViewById(R.id.layout_decoders);
        refreshSwitches();
    }

    @Override
    public final void bindListeners() {
        if (switchOpenScanDebug != null) {
            switchOpenScanDebug.setOnCheckedChangeListener((btn, checked) -> {
                PrefStoreCompanion mmkvPref = PrefStore.Companion;
                mmkvPref.getDefault().putBoolean(checked, StringDecoder.decode("", ""));
                mmkvPref.getDefault().putBoolean(checked, StringDecoder.decode("", ""));
                DecoderSettings.scanDebugEnabled = checked;
                ScanDebugState.debugEnabled = checked;
                updateDecodersAlpha();
            });
        }
        if (switchEnableMl != null) {
            switchEnableMl.setOnCheckedChangeListener((btn, checked) ->
                    PrefStore.Companion.getDefault().putBoolean(checked, StringDecoder.decode("", "")));
        }
        if (switchEnableGv != null) {
            switchEnableGv.setOnCheckedChangeListener((btn, checked) ->
                    PrefStore.Companion.getDefault().putBoolean(checked, StringDecoder.decode("", "")));
        }
        if (switchEnableZxing != null) {
            switchEnableZxing.setOnCheckedChangeListener((btn, checked) ->
                    PrefStore.Companion.getDefault().putBoolean(checked, StringDecoder.decode("", "")));
        }
    }
}
