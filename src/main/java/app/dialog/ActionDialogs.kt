/*
 * Builds and shows two prompt dialogs, each either a bottom sheet or a centered dialog from
 * DialogFactory, and passes their taps to a DialogCallback. Each button handler first reports
 * onConfirm or onCancel and then dismisses. The dismiss listener reports onDismiss, so a tap
 * yields two callbacks in that order, while closing the dialog any other way yields only
 * onDismiss. The callback may be null, and the dialog still closes. Both entry points return the
 * shown dialog, or null when the context is null or building fails.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.debug.dialog.Layouts
import app.debug.dialog.Strings
import app.debug.dialog.ViewIds
import app.log.Logger
import app.util2.InterstitialHelper
import view.click.DialogCallback

object ActionDialogs {
    /**
     * Uses the plain message layout. A view missing from the layout is skipped by the null-checked
     * calls rather than failing. Any exception while building or showing is logged and turns into
     * a null return, so callers must handle null even with a valid context.
     */
    @JvmStatic
    fun showActionDialog(
        context: Context?,
        callback: DialogCallback? = null,
        isBottomSheet: Boolean = true,
        canceledOnTouchOutside: Boolean = false
    ): Dialog? {
        if (context == null) {
            return null
        }
        try {
            val dlg = if (isBottomSheet) {
                DialogFactory.createBottomSheet(context, Layouts.DEFAULT_DIALOG)
            } else {
                DialogFactory.createCenteredDialog(context, Layouts.DEFAULT_DIALOG)
            }
            dlg.setCanceledOnTouchOutside(canceledOnTouchOutside)
            val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
            if (messageView != null) {
                messageView.text = context.getString(Strings.MESSAGE)
            }
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON)?.setOnClickListener { v: View? ->
                onActionConfirmClick(callback, dlg, v)
            }
            // The message text is itself clickable here: tapping it reports onCancel and closes
            // the dialog, the same outcome as the cancel button below.
            dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)?.setOnClickListener { v: View? ->
                onActionCancelClick(callback, dlg, v)
            }
            dlg.findViewById<TextView>(ViewIds.CANCEL_BUTTON)?.setOnClickListener { v: View? ->
                onActionNeutralClick(callback, dlg, v)
            }
            // Fires for every way the dialog closes, including the dismiss() calls in the click
            // handlers, which is why those handlers never call onDismiss themselves.
            dlg.setOnDismissListener { d: DialogInterface? ->
                onActionDismissed(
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

    private fun onActionConfirmClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onConfirm()
        dialog.dismiss()
    }

    private fun onActionCancelClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    /**
     * Reports onCancel rather than a separate neutral event, so the callback cannot tell this
     * button apart from the message-text tap.
     */
    private fun onActionNeutralClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    private fun onActionDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }

    /**
     * Same flow as showActionDialog, but on the titled layout, filling both the title and the
     * message. Only its confirm path differs, since it also shows an interstitial ad.
     */
    @JvmStatic
    fun showDetailDialog(
        context: Context?,
        callback: DialogCallback? = null,
        isBottomSheet: Boolean = true,
        canceledOnTouchOutside: Boolean = false
    ): Dialog? {
        if (context == null) {
            return null
        }
        try {
            val dlg = if (isBottomSheet) {
                DialogFactory.createBottomSheet(context, Layouts.TITLED_DIALOG)
            } else {
                DialogFactory.createCenteredDialog(context, Layouts.TITLED_DIALOG)
            }
            dlg.setCanceledOnTouchOutside(canceledOnTouchOutside)
            val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
            if (messageView != null) {
                messageView.text = context.getString(Strings.MESSAGE)
            }
            val titleView = dlg.findViewById<TextView>(ViewIds.TITLE_TEXT)
            if (titleView != null) {
                titleView.text = context.getString(Strings.TITLE)
            }
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON)?.setOnClickListener { v: View? ->
                onDetailConfirmClick(callback, dlg, context, v)
            }
            dlg.findViewById<View>(ViewIds.CANCEL_BUTTON)?.setOnClickListener { v: View? ->
                onDetailCancelClick(callback, dlg, v)
            }
            dlg.setOnDismissListener { d: DialogInterface? ->
                onDetailDismissed(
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
     * The ad is requested only on confirm, and only after onConfirm has returned and the dialog
     * has been told to dismiss.
     */
    private fun onDetailConfirmClick(
        callback: DialogCallback?,
        dialog: Dialog,
        context: Context,
        view: View?
    ) {
        callback?.onConfirm()
        dialog.dismiss()
        InterstitialHelper.showInterstitialAd(context)
    }

    private fun onDetailCancelClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    private fun onDetailDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }
}
