package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;

/** Debug 页面：相机选择（Camera1 / CameraX）及强制 CameraX 失败、暗光提示测试开关。 */
public final class DebugCameraActivity extends BaseActivity {
    public RadioGroup radioGroupCamera;

    public DebugCameraActivity() {
        super(R.layout.activity_debug_camera);
    }

    private static void setFallbackDebug(boolean enable) {
        DebugCameraConfig.setFallbackDebug(enable);
    }

    private static void setLowLightDebug(boolean enable) {
        DebugCameraConfig.setLowLightDebug(enable);
    }

    public final void onClickView(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public final void initViews() {
        radioGroupCamera = findViewById(R.id.rg_camera);

        // 恢复相机选择
        DebugCameraConfig.INSTANCE.getClass();
        String saved = DebugCameraConfig.cameraType();

        int checkedId = saved.equals(DebugCameraConfig.CAMERA_TYPE_CAMERAX)
                ? R.id.rb_camerax : R.id.rb_camera1;
        ((RadioButton) findViewById(checkedId)).setChecked(true);

        // 强制 CameraX 失败
        ((CheckBox) findViewById(R.id.cb_force_camerax_fail))
                .setChecked(DebugCameraConfig.isFallbackDebug());

        // 强制暗光提示
        ((CheckBox) findViewById(R.id.cb_force_low_light_tip))
                .setChecked(DebugCameraConfig.isLowLightDebug());
    }

    @Override
    public final void setupListeners() {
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
