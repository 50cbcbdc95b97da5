package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import org.json.JSONException;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import app.resid.StringDecoder;
import java.util.Arrays;
import java.util.Collections;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;

/**
 * Debug 配置面板：查看并修改 {@link DebugAppConfig} 中的运行时开关。
 */
public final class DebugAppActivity extends BaseActivity {
    public SwitchCompat switchAdjustAd;
    public SwitchCompat switchPreinstallUser;
    public SwitchCompat switchDebugBarcodeDialog;
    public SwitchCompat switchForceAppUpdateDialog;
    public SwitchCompat switchForceNewVersionRedDot;
    public EditText editLowStorageThreshold;
    public TextView textAppConfigJson;

    public List<AppCompatButton> abResultButtons = Collections.emptyList();
    public List<AppCompatButton> buyUserButtons = Collections.emptyList();

    public DebugAppActivity() {
        super(R.layout.activity_debug_app);
    }

    /** 把按钮 id 映射为结果页样式的整数值，未知 id 返回 -1。 */
    public static int abResultStyleFromId(int viewId) {
        if (viewId == R.id.btn_ab_result_style_a) return 1;
        if (viewId == R.id.btn_ab_result_style_b) return 2;
        if (viewId == R.id.btn_ab_result_style_c) return 3;
        if (viewId == R.id.btn_ab_result_style_d) return 4;
        if (viewId == R.id.btn_ab_result_style_unset) return 0;
        return -1;
    }

    public final void refreshAbResultButtons() {
        DebugAppConfig.INSTANCE.getClass();
        int value = DebugAppConfig.getConfig().optInt(DebugAppConfig.KEY_AB_RESULT_STYLE, -1);
        for (AppCompatButton btn : abResultButtons) {
            btn.setAlpha(abResultStyleFromId(btn.getId()) == value ? 1.0f : 0.4f);
        }
    }

    public final void refreshBuyUserButtons() {
        DebugAppConfig.INSTANCE.getClass();
        int value = DebugAppConfig.getConfig().optInt(DebugAppConfig.KEY_DEBUG_BUY_USER, 0);
        for (AppCompatButton btn : buyUserButtons) {
            int id = btn.getId();
            int mapped = id == R.id.btn_debug_buy_user_natural ? 1
                    : id == R.id.btn_debug_buy_user_buy ? 2 : 0;
            btn.setAlpha(mapped == value ? 1.0f : 0.4f);
        }
    }

    public final void refreshConfigJson() {
        if (textAppConfigJson != null) {
            DebugAppConfig.INSTANCE.getClass();
            textAppConfigJson.setText(DebugAppConfig.getConfig().toString());
        }
    }

    public final void onClickView(View view) throws JSONException {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_low_storage_apply) {
            EditText editText = editLowStorageThreshold;
            long mb = 60L;
            if (editText != null) {
                Editable editable = editText.getText();
                String s = editable != null ? editable.toString() : null;
                Long parsed = s != null ? toLongOrNull(s) : null;
                mb = parsed != null ? parsed.longValue() : 60L;
            }
            DebugAppConfig.INSTANCE.getClass();
            DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_LOW_STORAGE_THRESHOLD, mb));
            if (editLowStorageThreshold != null) {
                editLowStorageThreshold.setText(String.valueOf(mb));
            }
            refreshConfigJson();
        } else {
            boolean isStyleButton = id == R.id.btn_ab_result_style_off
                    || id == R.id.btn_ab_result_style_a
                    || id == R.id.btn_ab_result_style_b
                    || id == R.id.btn_ab_result_style_c
                    || id == R.id.btn_ab_result_style_d
                    || id == R.id.btn_ab_result_style_unset;
            if (!isStyleButton) {
                int buyUserId = id == R.id.btn_debug_buy_user_off ? 0
                        : id == R.id.btn_debug_buy_user_natural ? 1
                        : id == R.id.btn_debug_buy_user_buy ? 2 : -1;
                if (buyUserId == -1) {
                    return;
                }

                DebugAppConfig.INSTANCE.getClass();
                DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_DEBUG_BUY_USER, buyUserId));
                refreshBuyUserButtons();
                refreshConfigJson();
                return;
            }

            int styleMode = abResultStyleFromId(id);
            DebugAppConfig.INSTANCE.getClass();
            DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_AB_RESULT_STYLE, styleMode));
            refreshAbResultButtons();
            refreshConfigJson();
        }
    }

    @Override
    public final void initViews() {
        switchAdjustAd = findViewById(R.id.sc_is_adjust_ad);
        switchPreinstallUser = findViewById(R.id.sc_is_preinstall_user);
        switchDebugBarcodeDialog = findViewById(R.id.cb_debug_barcode_dialog);
        switchForceAppUpdateDialog = findViewById(R.id.sc_force_app_update_dialog);
        switchForceNewVersionRedDot = findViewById(R.id.sc_force_new_version_red_dot);
        editLowStorageThreshold = findViewById(R.id.et_low_storage_threshold);
        abResultButtons = Arrays.asList(new AppCompatButton[]{
                findViewById(R.id.btn_ab_result_style_off),
                findViewById(R.id.btn_ab_result_style_a),
                findViewById(R.id.btn_ab_result_style_b),
                findViewById(R.id.btn_ab_result_style_c),
                findViewById(R.id.btn_ab_result_style_d),
                findViewById(R.id.btn_ab_result_style_unset),
        });
        buyUserButtons = Arrays.asList(new AppCompatButton[]{
                findViewById(R.id.btn_debug_buy_user_off),
                findViewById(R.id.btn_debug_buy_user_natural),
                findViewById(R.id.btn_debug_buy_user_buy),
        });
        textAppConfigJson = findViewById(R.id.tv_app_config_json);

        if (switchAdjustAd != null) {
            DebugAppConfig.INSTANCE.getClass();
            switchAdjustAd.setChecked(DebugAppConfig.getConfig().optBoolean(DebugAppConfig.KEY_IS_ADJUST_AD, true));
        }
        if (switchAdjustAd != null) {
            switchAdjustAd.setOnCheckedChangeListener((compoundButton, checked) -> {
                try {
                    DebugAppConfig.INSTANCE.getClass();
                    DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_IS_ADJUST_AD, checked));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                refreshConfigJson();
            });
        }

        if (switchPreinstallUser != null) {
            DebugAppConfig.INSTANCE.getClass();
            switchPreinstallUser.setChecked(DebugAppConfig.getConfig().optBoolean(DebugAppConfig.KEY_IS_PREINSTALL_USER, true));
        }
        if (switchPreinstallUser != null) {
            switchPreinstallUser.setOnCheckedChangeListener((compoundButton, checked) -> {
                try {
                    DebugAppConfig.INSTANCE.getClass();
                    DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_IS_PREINSTALL_USER, checked));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                refreshConfigJson();
            });
        }

        if (switchDebugBarcodeDialog != null) {
            DebugAppConfig.INSTANCE.getClass();
            String v = DebugAppConfig.getConfig().optString(DebugAppConfig.KEY_DEBUG_BARCODE_DIALOG, StringDecoder.decode("", ""));
            switchDebugBarcodeDialog.setChecked(v.equals(StringDecoder.decode("", "")));
        }
        if (switchDebugBarcodeDialog != null) {
            switchDebugBarcodeDialog.setOnCheckedChangeListener((compoundButton, checked) -> {
                try {
                    DebugAppConfig.INSTANCE.getClass();
                    DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_DEBUG_BARCODE_DIALOG,
                            checked ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                refreshConfigJson();
            });
        }

        if (switchForceAppUpdateDialog != null) {
            DebugAppConfig.INSTANCE.getClass();
            switchForceAppUpdateDialog.setChecked(DebugAppConfig.getConfig().optBoolean(DebugAppConfig.KEY_FORCE_APP_UPDATE_DIALOG, false));
        }
        if (switchForceAppUpdateDialog != null) {
            switchForceAppUpdateDialog.setOnCheckedChangeListener((compoundButton, checked) -> {
                try {
                    DebugAppConfig.INSTANCE.getClass();
                    DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_FORCE_APP_UPDATE_DIALOG, checked));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                refreshConfigJson();
            });
        }

        if (switchForceNewVersionRedDot != null) {
            DebugAppConfig.INSTANCE.getClass();
            switchForceNewVersionRedDot.setChecked(DebugAppConfig.getConfig().optBoolean(DebugAppConfig.KEY_FORCE_NEW_VERSION_RED_DOT, false));
        }
        if (switchForceNewVersionRedDot != null) {
            switchForceNewVersionRedDot.setOnCheckedChangeListener((compoundButton, checked) -> {
                try {
                    DebugAppConfig.INSTANCE.getClass();
                    DebugAppConfig.saveConfig(DebugAppConfig.getConfig().put(DebugAppConfig.KEY_FORCE_NEW_VERSION_RED_DOT, checked));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                refreshConfigJson();
            });
        }

        if (editLowStorageThreshold != null) {
            DebugAppConfig.INSTANCE.getClass();
            editLowStorageThreshold.setText(String.valueOf(DebugAppConfig.getConfig().optLong(
                    DebugAppConfig.KEY_LOW_STORAGE_THRESHOLD, 60L)));
        }

        refreshAbResultButtons();
        refreshBuyUserButtons();
        refreshConfigJson();
    }

    @Override
    public final void setupListeners() {
    }

    /** The number [s] reads as, or null when it is none. */
    private static Long toLongOrNull(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
