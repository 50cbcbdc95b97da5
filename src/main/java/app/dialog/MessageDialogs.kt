/*
 * Builds the app's dialogs on AlertDialog. showMessage and showInput do the work, and the
 * per-screen objects are one-line wrappers that pick a string. Every builder shows nothing and
 * returns null when the activity is null; otherwise it returns the dialog it made. Buttons added
 * through the builder get null listeners, so a tap only closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** A plain message dialog with an OK button, as the app's simple notices show. */
fun showMessage(activity: Activity?, message: Int, title: Int? = null): Dialog? {
    activity ?: return null
    // The title is set only when one is passed, and show() both builds and displays the dialog.
    return AlertDialog.Builder(activity).setMessage(message).apply { title?.let { setTitle(it) } }
        .setPositiveButton(R.string.ok, null).show()
}

/** A dialog that asks for a line of text under [title], with OK and Cancel. */
internal fun showInput(activity: Activity?, title: Int): Dialog? {
    activity ?: return null
    // The text field is a fresh EditText with no id, set as the dialog's whole view.
    return AlertDialog.Builder(activity).setTitle(title).setView(EditText(activity))
        .setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).show()
}

object ErrorDialogs {
    fun showActivityNotFound(activity: Activity?) = showMessage(activity, R.string.error_activity_not_found)
    fun showIapError(activity: Activity?) = showMessage(activity, R.string.error_iap)
    fun showCameraError(activity: Activity?) = showMessage(activity, R.string.error_camera)
}

/** Asks before leaving the app; the listener hears it show, its content ready, and its end. */
object ExitFaqDialog {
    interface Listener {
        fun onShow()
        fun onDismiss()
        fun onContentReady(root: View?)
    }

    fun showExitFaq(activity: Activity?, listener: Listener): Dialog? {
        activity ?: return null
        val content = activity.layoutInflater.inflate(R.layout.dialog_exit_faq, null)
        // The dismiss listener is set on the builder, so onDismiss is heard however the dialog
        // ends.
        val dialog = AlertDialog.Builder(activity).setView(content).setOnDismissListener { listener.onDismiss() }.create()
        // Confirm calls finishAffinity, which finishes this activity and those below it in the
        // task with the same affinity.
        content.findViewById<View>(R.id.exit_faq_confirm).setOnClickListener { activity.finishAffinity() }
        dialog.setOnShowListener { listener.onShow() }
        dialog.show()
        // onContentReady is called after show(), with the layout inflated above.
        listener.onContentReady(content)
        return dialog
    }
}

object LoadingDialogs {
    /** A dialog with a spinner; [onCreated] gets it before it is shown. */
    fun createLoadingDialog(activity: Activity?, onCreated: (Dialog) -> Unit): Dialog? {
        activity ?: return null
        // The dialog is created, handed to onCreated and returned, but not shown; the caller shows
        // it.
        return AlertDialog.Builder(activity).setTitle(R.string.loading).setView(ProgressBar(activity)).create().also(onCreated)
    }
}

object ChoosePhotoDialogs {
    fun showChoosePhoto(activity: Activity?) = showMessage(activity, R.string.choose_photo)
}

object FeedbackDialogs {
    fun showThanksDialog(activity: Activity?) = showMessage(activity, R.string.feedback_thanks)
}

object HistoryDialogs {
    fun showDeleteConfirm(activity: Activity?) = showMessage(activity, R.string.delete_confirm)
}

object RenameDialogs {
    fun showRenameDialog(activity: Activity?) = showInput(activity, R.string.rename)
}

object ProductGuideDialogs {
    fun showResultProductGuide(activity: Activity?) = showMessage(activity, R.string.product_guide)
}

object UrlExplainDialogs {
    fun showUrlExplain(activity: Activity?) = showMessage(activity, R.string.url_explain)
}

object AlbumFailureDialogs {
    fun showScanAlbumFailure(activity: Activity?) = showMessage(activity, R.string.album_failure)
}

object CameraGuideDialogs {
    fun showScanCameraGuide(activity: Activity?) = showMessage(activity, R.string.camera_guide)
}

object BarcodeDialogs {
    fun showInputBarcode(activity: Activity?) = showInput(activity, R.string.input_barcode)

    /**
     * The guide uses the input_barcode string as its title, the same title as showInputBarcode.
     */
    fun showInputBarcodeGuide(activity: Activity?) = showMessage(activity, R.string.input_barcode_guide, R.string.input_barcode)
}
