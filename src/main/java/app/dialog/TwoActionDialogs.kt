/*
 * Shows a bottom sheet with confirm and cancel buttons wired to the optional DialogCallback. Each
 * tap reports onConfirm or onCancel and then dismisses, and the dismiss listener reports onDismiss
 * for every close. Returns the shown dialog, or null for a null activity or a logged failure.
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

object TwoActionDialogs {
    @JvmStatic
    fun showTwoActionDialog(
        activity: Activity?,
        callback: DialogCallback? = null
    ): Dialog? {
        if (activity == null) {
            return null
        }
        try {
            val dlg = DialogFactory.createBottomSheet(activity, Layouts.TWO_ACTION_DIALOG)
            // Both buttons are required: with no null checks, a missing one throws and the method
            // returns null.
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON).setOnClickListener { view: View? ->
                onTwoActionConfirmClick(callback, dlg, view)
            }
            dlg.findViewById<View>(ViewIds.CANCEL_BUTTON).setOnClickListener { view: View? ->
                onTwoActionCancelClick(callback, dlg, view)
            }
            dlg.setOnDismissListener { d: DialogInterface? ->
                onTwoActionDismissed(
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

    private fun onTwoActionConfirmClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onConfirm()
        dialog.dismiss()
    }

    private fun onTwoActionCancelClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    /**
     * A back press reaches only this path, so onDismiss is the one callback that every close is
     * sure to produce.
     */
    private fun onTwoActionDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }
}
