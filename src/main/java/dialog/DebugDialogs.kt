package dialog

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import callback.ActionCallback
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import view.click.ValueCallback

/** The AI scan's guide; its button goes on to the AI scan. */
object AIScanGuide {
    /**
     * The callback runs only from the button; closing the dialog any other way does nothing.
     */
    fun show(activity: Activity, callback: ActionCallback) {
        AlertDialog.Builder(activity).setMessage(R.string.ai_scan_guide)
            .setPositiveButton(R.string.ai_scan_action) { _, _ -> callback.onAction() }.show()
    }
}

/** A message dialog of the app's. */
object DialogHelper {
    fun show(activity: Activity, type: Int) {
        AlertDialog.Builder(activity).setMessage(R.string.dialog_helper).setPositiveButton(R.string.ok, null).show()
    }
}

/** Asks for a code's text and hands it on. */
object SpotifyResultHandler {
    /**
     * The typed text is handed on as it stands, even when empty; cancel calls nothing.
     */
    fun show(activity: Activity, callback: ValueCallback<String>) {
        val input = EditText(activity)
        AlertDialog.Builder(activity).setTitle(R.string.input_barcode).setView(input)
            .setPositiveButton(R.string.ok) { _, _ -> callback.accept(input.text.toString()) }
            .setNegativeButton(R.string.cancel, null).show()
    }
}
