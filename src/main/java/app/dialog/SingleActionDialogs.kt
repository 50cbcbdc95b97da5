/*
 * Shows a bottom sheet with one confirm button that reports onConfirm and then dismisses, with
 * onDismiss reported on every close. Returns null for a null activity or any logged failure.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import app.debug.dialog.Layouts
import app.debug.dialog.ViewIds
import app.log.Logger
import view.click.DialogCallback

object SingleActionDialogs {
    // single action dialog
    @JvmStatic
    fun showSingleActionDialog(
        activity: Activity?,
        callback: DialogCallback? = null
    ): Dialog? {
        if (activity == null) {
            return null
        }
        try {
            val dlg = DialogFactory.createBottomSheet(activity, Layouts.SINGLE_ACTION_DIALOG)
            // There is no null check here: if the layout lacks the button this throws, and the
            // catch returns null.
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON).setOnClickListener { view: View? ->
                onSingleActionClick(callback, dlg, view)
            }
            dlg.setOnDismissListener { d: DialogInterface? ->
                onSingleActionDismissed(
                    callback,
                    d
                )
            }
            dlg.show()
            return dlg
        } catch (error: Exception) {
            Logger.logError(error)
            return null
        }
    }

    /**
     * Because dismiss() follows the callback, the dialog is still showing while onConfirm runs.
     */
    private fun onSingleActionClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onConfirm()
        dialog.dismiss()
    }

    private fun onSingleActionDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }
}
