package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.view.View;
import android.widget.TextView;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import unnamed.BaseActivity;
import unnamed.ResultCallbacks;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.StringDecoder;

/**
 * 日志解密调试页面：选择日志文件并显示文件名和内容。
 */
public final class DebugDecryptLogActivity extends BaseActivity {
    public TextView textFileName;
    public TextView textContent;

    public final ResultLauncher filePickerLauncher = registerForActivityResult(new ResultContract(0), new ResultCallbacks(this, 20));

    public DebugDecryptLogActivity() {
        super(R.layout.activity_debug_decrypt_log);
    }

    public final void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_select_file) {
            filePickerLauncher.launch(StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void bindViews() {
        textFileName = findViewById(R.id.tv_file_name);
        textContent = findViewById(R.id.tv_content);
    }

    @Override
    public final void bindListeners() {
    }
}
