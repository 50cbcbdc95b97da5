package tagpicker

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.barcode.ContentType
import app.resid.StringIds
import app.scan.BarcodeFormatMapper

/** Picks the kind of code the history is filtered by, among the kinds it holds; "All" clears the filter. */
object TagPickerDialog {
    interface OnTagSelectedListener {
        fun onTagSelected(type: ContentType?)
    }

    fun show(activity: Activity, current: ContentType?, kinds: List<ContentType?>, anchor: View?, listener: OnTagSelectedListener) {
        // Index 0 is null, the "All" choice, so each kind's index is one more than in kinds.
        val choices = listOf<ContentType?>(null) + kinds
        val labels = choices.map { activity.getString(if (it == null) StringIds.filterAll else BarcodeFormatMapper.getTypeLabelRes(it)) }
        // A current kind not in the list checks "All", because indexOf's -1 is raised to 0.
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(labels.toTypedArray(), choices.indexOf(current).coerceAtLeast(0)) { dialog, which ->
                dialog.dismiss()
                // The dialog closes first, then the listener gets the choice, with null meaning
                // All.
                listener.onTagSelected(choices[which])
            }.show()
    }
}
