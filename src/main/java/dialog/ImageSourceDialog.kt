/*
 * Both builders report through caller callbacks: a two-row list for the photo source, and a notice
 * that the feedback was sent.
 */
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.resid.StringIds

/** The feedback screen's dialogs: where a photo comes from, and the note that the feedback was sent. */
object ImageSourceDialog {
    interface Listener {
        fun onCamera()
        fun onGallery()
    }

    fun showSourcePicker(activity: Activity, listener: Listener) {
        val items = arrayOf(activity.getString(StringIds.photoFromCamera), activity.getString(StringIds.photoFromGallery))
        // Index 0 is the camera row; any other index means the gallery.
        AlertDialog.Builder(activity)
            .setItems(items) { _, which -> if (which == 0) listener.onCamera() else listener.onGallery() }
            .show()
    }

    fun showFeedbackSent(activity: Activity, onDone: () -> Unit) {
        // onDone runs on OK and on cancel alike, so the caller carries on however the notice
        // closes.
        AlertDialog.Builder(activity)
            .setMessage(StringIds.feedbackSent)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDone() }
            .setOnCancelListener { onDone() }
            .show()
    }
}
