package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import unnamed.BaseActivity;
import unnamed.DebugCameraConfig;
import unnamed.PrefStore;
import unnamed.PrefStoreCompanion;
import unnamed.StringDecoder;

/** Debug 页面：相机选择（Camera1 / CameraX）及强制 CameraX 失败、暗光提示测试开关。 */
public final class DebugCameraActivity extends BaseActivity {
    public RadioGroup radioGroupCamera;

    public DebugCameraActivity() {
        super(R.layout.activity_debug_camera);
    }

    private static void setFallbackDebug(boolean enable) {
        PrefStore.Companion.getDefault().putBoolean(enable,
                StringDecoder.decode("", ""));
    }

    private static void setLowLightDebug(boolean enable) {
        PrefStore.Companion.getDefault().putBoolean(enable,
                StringDecoder.decode("", ""));
    }

    public final void onClickView(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public final void bindViews() {
        radioGroupCamera = findViewById(R.id.rg_camera);

        // 恢复相机选择
        DebugCameraConfig.INSTANCE.getClass();
        PrefStoreCompanion mmkvPref = PrefStore.Companion;
        String saved = mmkvPref.getDefault().getString(StringDecoder.decode("", ""), DebugCameraConfig.DEFAULT_CAMERA_TYPE);

        int checkedId = saved.equals(StringDecoder.decode("", ""))
                ? R.id.rb_camerax : R.id.rb_camera1;
        ((RadioButton) findViewById(checkedId)).setChecked(true);

        // 强制 CameraX 失败
        ((CheckBox) findViewById(R.id.cb_force_camerax_fail))
                .setChecked(mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""), false));

        // 强制暗光提示
        ((CheckBox) findViewById(R.id.cb_force_low_light_tip))
                .setChecked(mmkvPref.getDefault().getBoolean(StringDecoder.decode("", ""), false));
    }

    @Override
    public final void bindListeners() {
        if (radioGroupCamera != null) {
            radioGroupCamera.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_camera1) {
                    DebugCameraConfig.setCameraType(DebugCameraConfig.CAMERA_TYPE_CAMERA1);
                } else if (checkedId == R.id.rb_camerax) {
                    DebugCameraConfig.setCameraType(DebugCameraConfig.CAMERA_TYPE_CAMERAX);
                }
            });
        }

        // 强制 CameraX 失败 checkbox
        ((CheckBox) findViewById(R.id.cb_force_camerax_fail))
                .setOnCheckedChangeListener((btn, checked) -> setFallbackDebug(checked));

        // 强制暗光提示 checkbox
        ((CheckBox) findViewById(R.id.cb_force_low_light_tip))
                .setOnCheckedChangeListener((btn, checked) -> setLowLightDebug(checked));
    }
}
