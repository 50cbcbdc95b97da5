package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.resid.StringDecoder;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity;

/**
 * 日志解密调试页面：选择日志文件并显示文件名和内容。
 */
public final class DebugDecryptLogActivity extends BaseActivity {
    public TextView textFileName;
    public TextView textContent;

    public final ActivityResultLauncher<String> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::showFile);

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
    public final void initViews() {
        textFileName = findViewById(R.id.tv_file_name);
        textContent = findViewById(R.id.tv_content);
    }

    @Override
    public final void setupListeners() {
    }

    /** Shows the picked log file's name and its text (the log is written as plain text). */
    private void showFile(Uri uri) {
        if (uri == null) return;
        textFileName.setText(uri.getLastPathSegment());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            textContent.setText(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            textContent.setText(e.toString());
        }
    }
}
