/*
 * Builds a delete-or-cancel AlertDialog; only the delete button reaches the callback, while
 * cancel, or back when cancelable, just closes it.
 */
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.resid.StringIds
import callback.ClickCallback

/** Asks before deleting; [callback] hears a yes. */
object DeleteConfirmDialog {
    fun show(activity: Activity, callback: ClickCallback, cancelable: Boolean) {
        AlertDialog.Builder(activity).setMessage(StringIds.deleteConfirm).setCancelable(cancelable)
            .setPositiveButton(StringIds.delete) { _, _ -> callback.onDeleteConfirmed() }
            .setNegativeButton(StringIds.cancel, null).show()
    }
}
