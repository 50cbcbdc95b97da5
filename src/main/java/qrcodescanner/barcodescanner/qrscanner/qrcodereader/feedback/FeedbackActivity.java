/*
 * Runs a feedback screen where the user picks reasons from a wrapping list, types text and
 * attaches photos taken with the camera or picked from the gallery. Views are looked up and wired
 * once in initViews, and every later use null-checks them. Camera captures go to temporary files
 * whose names start with "feedback_IMG_", and deleteFeedbackFiles removes files with the
 * "feedback_" prefix. The typed text, pending camera file and both lists are written to the saved
 * state and read back on restore. finish reports whether feedback was sent through an intent
 * extra.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R;

import unnamed.AnalyticsTracker;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CleanupTask;
import unnamed.ClickHandler;
import unnamed.EventLogger;
import unnamed.FeedbackItemAdapter;
import unnamed.FileUriHelper;
import unnamed.ItemClickHandler;
import unnamed.LaunchContract;
import unnamed.LazyValue;
import unnamed.ListInitializer;
import unnamed.PermissionRequest;
import unnamed.PermissionResultHandler;
import unnamed.PermissionUtils;
import unnamed.ResultHandler;
import unnamed.ResultLauncher;
import unnamed.StringDecoder;
import unnamed.StringUtils;
import unnamed.TextChangeHandler;
import unnamed.ThemeDialogCallback;
import unnamed.ThemeUtils;

public final class FeedbackActivity extends BaseActivity {
    public static final int DEFAULT_RESULT_CODE = 0;
    /**
     * File the camera writes into, created just before launch and kept across state save and
     * restore so the capture result can still be found after recreation.
     */
    public File cameraFile;
    public TextView submitView;
    public ImageView backButton;
    public RecyclerView reasonRecyclerView;
    public View warningView;
    public EditText inputText;
    public RecyclerView photoRecyclerView;
    public boolean isReady;
    /**
     * Sent back to the caller in finish under the "has_send_feedback" extra.
     */
    public boolean hasSentFeedback;
    /**
     * Built on first getValue; initViews, state save and restore all read the list through this
     * holder.
     */
    public final LazyValue reasonList = new LazyValue(new ListInitializer(8));
    public FeedbackItemAdapter reasonAdapter;
    public final ArrayList photoList = new ArrayList();
    public final ResultLauncher cameraLauncher;
    public final ResultLauncher galleryLauncher;

    /**
     * Both launchers are registered from the constructor, so registration happens before the
     * activity starts, as AndroidX result launchers require.
     */
    public FeedbackActivity() {
        super(R.layout.fbl_activity_feedback);
        ResultHandler cb = new ResultHandler(this, 0);
        this.cameraLauncher = this.registerForActivityResult(new LaunchContract(4), cb);
        ResultHandler cb2 = new ResultHandler(this, 1);
        this.galleryLauncher = this.registerForActivityResult(new LaunchContract(0), cb2);
    }

    /**
     * Masks uiMode with the night bits and checks for the "night yes" value; for example uiMode
     * 0x21 gives 0x20 and returns true, while 0x11 gives 0x10 and returns false.
     */
    public static boolean isDarkMode(Context context) {
        int currentMode = context.getResources().getConfiguration().uiMode & 0x30;
        return currentMode == 0x20;
    }

    /**
     * Walks the tree depth first, so a directory's children are handled before the directory
     * itself. Synchronized, so concurrent calls on this activity run one at a time.
     */
    public final synchronized boolean deleteFeedbackFiles(File file) {
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File child = children[i];
                        // One child reporting false stops the walk and is passed up to every
                        // caller above it.
                        if (!this.deleteFeedbackFiles(child)) {
                            return false;
                        }
                    }
                }
            }
            String name = file.getName();
            // Only names with this prefix are removed; for example, inside a folder,
            // "feedback_IMG_1.jpg" is deleted while the folder and "notes.txt" remain.
            if (StringUtils.startsWith(name, "feedback_", false)) {
                file.delete();
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    public final void openCamera() {
        try {
            // Without camera permission the method asks for it and returns; no file is created and
            // nothing is launched in that case.
            if (!PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
                PermissionRequest req = new PermissionRequest(this, 12);
                String perm = "android.permission.CAMERA";
                req.addPermission(perm);
                req.request(new PermissionResultHandler(this, 24));
                return;
            }
            // The "feedback_IMG_" prefix puts the capture under the "feedback_" prefix that
            // deleteFeedbackFiles removes.
            File file = File.createTempFile("feedback_IMG_", ".jpg", this.getFilesDir());
            // Stored before launch so the result handler and onSaveInstanceState can reach the
            // file.
            this.cameraFile = file;
            Uri uri = FileUriHelper.getUriForFile(this, file);
            if (uri != null) {
                this.cameraLauncher.launch(uri);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as an IOException from createTempFile are rethrown unchecked
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void initViews() {
        EventLogger.logEvent("show");
        // Set before the tracker call on the next lines, which reads this flag.
        AppState.feedbackShown = true;
        AnalyticsTracker tracker = AnalyticsTracker.companion.getInstance();
        String event2 = StringDecoder.decode("I2sFYShwFWQldAhfH2gpdwdmI2UPYghjaw==", "m3jGGUv1");
        tracker.trackState(AppState.feedbackShown, event2);
        View v = this.findViewById(R.id.iv_back);
        this.backButton = (ImageView) v;
        v = this.findViewById(R.id.rv_reason);
        this.reasonRecyclerView = (RecyclerView) v;
        v = this.findViewById(R.id.view_warning);
        this.warningView = v;
        v = this.findViewById(R.id.et_input);
        this.inputText = (EditText) v;
        v = this.findViewById(R.id.rv_photo);
        this.photoRecyclerView = (RecyclerView) v;
        v = this.findViewById(R.id.tv_submit);
        this.submitView = (TextView) v;
        TextView tv = this.inputText;
        if (tv != null) {
            // The formatting argument is the string "6".
            String hintText = this.getString(2131886387, "6");
            tv.setHint(hintText);
        }
        View backView = this.backButton;
        if (backView != null) {
            backView.setOnClickListener(new ClickHandler(this, 0));
        }
        TextView inputView = this.inputText;
        if (inputView != null) {
            inputView.addTextChangedListener(new TextChangeHandler(this, 4));
        }
        View submitButton = this.submitView;
        if (submitButton != null) {
            submitButton.setOnClickListener(new ClickHandler(this, 1));
        }
        FlexboxLayoutManager flexbox = new FlexboxLayoutManager(this);
        flexbox.G(1);
        flexbox.F(0);
        flexbox.E(4);
        // The adapter gets the list from reasonList, the same list that onRestoreInstanceState
        // clears and refills.
        this.reasonAdapter = new FeedbackItemAdapter((ArrayList) this.reasonList.getValue(), new ItemClickHandler(this, 22));
        RecyclerView reasonRv = this.reasonRecyclerView;
        if (reasonRv != null) {
            reasonRv.setLayoutManager(flexbox);
        }
        RecyclerView reasonRv2 = this.reasonRecyclerView;
        if (reasonRv2 != null) {
            reasonRv2.setAdapter(this.reasonAdapter);
        }
        RecyclerView photoRv = this.photoRecyclerView;
        if (photoRv != null) {
            // Orientation 0 is horizontal, so attached photos scroll sideways.
            LinearLayoutManager linear = new LinearLayoutManager(this, 0, false);
            photoRv.setLayoutManager(linear);
        }
        FeedbackItemAdapter photoAdapter = new FeedbackItemAdapter(this.photoList, this);
        RecyclerView photoRv2 = this.photoRecyclerView;
        if (photoRv2 != null) {
            photoRv2.setAdapter(photoAdapter);
        }
    }

    public final void setWarningView(View warningView) {
        this.warningView = warningView;
    }

    @Override
    public final void initData() {}

    @Override
    public final void onCreate(Bundle savedState) {
        // The theme is applied before super.onCreate so it is in place before the layout is
        // inflated.
        super.setTheme(R.style.fbl_feedback);
        super.onCreate(savedState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here; a failure while showing the dialog is printed and
        // ignored.
        if (requestCode == 1) {
            try {
                ThemeUtils.showThemedDialog(this, getColor(R.color.fbl_color_dialog_bg), isDarkMode(this), new ThemeDialogCallback(this, 2));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void finish() {
        // The result is set before super.finish so the caller receives the flag, whatever path
        // closes the screen.
        this.setResult(1, new Intent().putExtra("has_send_feedback", this.hasSentFeedback));
        super.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Temporary feedback files are cleaned up off the main thread
        new Thread(new CleanupTask(this, 10)).start();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            EditText inputView = this.inputText;
            if (inputView != null) {
                CharSequence inputText = inputView.getText();
                outState.putString("extra_save_content", inputText.toString());
            }
            File file = this.cameraFile;
            // With no camera file the path becomes "", which onRestoreInstanceState treats as
            // absent.
            String path = file != null ? file.getAbsolutePath() : null;
            if (path == null) {
                path = "";
            }
            outState.putString("extra_save_camera", path);
            // Both lists are stored whole as Serializable, so their items must be serializable for
            // the save to succeed; a failure is printed.
            outState.putSerializable("extra_save_rv_reason", (ArrayList) this.reasonList.getValue());
            outState.putSerializable("extra_save_rv_photo", this.photoList);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        try {
            String contentStr = savedState.getString("extra_save_content");
            if (contentStr != null && contentStr.length() > 0) {
                TextView inputView = this.inputText;
                if (inputView != null) {
                    inputView.setText(contentStr);
                }
                EditText editView = this.inputText;
                if (editView != null) {
                    // Puts the cursor after the restored text.
                    editView.setSelection(contentStr.length());
                }
            }
            String cameraPath = savedState.getString("extra_save_camera");
            // An empty saved path means no capture was pending, so cameraFile stays untouched.
            if (cameraPath != null && cameraPath.length() > 0) {
                File cameraFile = new File(cameraPath);
                this.cameraFile = cameraFile;
                Uri uri = FileUriHelper.getUriForFile(this, new File(cameraPath));
            }
            // Each list is restored inside its own try, so a bad entry for one list does not stop
            // the other from loading.
            Serializable reasonListRaw = savedState.getSerializable("extra_save_rv_reason");
            if (reasonListRaw != null) {
                try {
                    ((ArrayList) this.reasonList.getValue()).clear();
                    ((ArrayList) this.reasonList.getValue()).addAll((ArrayList) reasonListRaw);
                    RecyclerView.Adapter rvAdapter = this.reasonAdapter;
                    if (rvAdapter != null) {
                        rvAdapter.notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            Serializable photoListRaw = savedState.getSerializable("extra_save_rv_photo");
            if (photoListRaw != null) {
                try {
                    // photoList is final and was passed to the photo adapter in initViews, so it
                    // is refilled in place and the adapter is then told to redraw.
                    this.photoList.clear();
                    this.photoList.addAll((ArrayList) photoListRaw);
                    RecyclerView.Adapter rvAdapter2 = this.photoRecyclerView != null ? this.photoRecyclerView.getAdapter() : null;
                    if (rvAdapter2 != null) {
                        rvAdapter2.notifyDataSetChanged();
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        } catch (Exception exception3) {
            exception3.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original throwable propagates as is;
        // callers write "throw sneakyThrow(...)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
