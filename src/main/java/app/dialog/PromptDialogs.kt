/*
 * Shows prompt dialogs on the plain or titled layout, as a bottom sheet or centered, with the
 * message chosen by useDefaultMessage. Taps report onConfirm or onCancel to the optional
 * DialogCallback before dismissing. The dismiss listener adds onDismiss for every close, so closes
 * by back press or outside touch report only onDismiss. The titled variant also shows an
 * interstitial ad after a confirm. Each entry point returns the shown dialog, or null for a null
 * context or any logged failure.
 */
package app.dialog

import android.content.Context
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.debug.dialog.Layouts
import app.debug.dialog.Strings
import app.debug.dialog.ViewIds
import app.log.Logger
import app.util2.InterstitialHelper
import view.click.DialogCallback

object PromptDialogs {
    /**
     * useDefaultMessage defaults to false, so a call that omits the flag shows the alternate
     * message. canceledOnTouchOutside also defaults to false.
     */
    @JvmStatic
    fun showPromptDialog(
        context: Context?,
        useDefaultMessage: Boolean = false,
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
            // true selects PROMPT_MESSAGE and false selects PROMPT_MESSAGE_ALT. A layout without
            // the message view keeps its own text either way.
            if (useDefaultMessage) {
                val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
                if (messageView != null) {
                    messageView.text = context.getString(Strings.PROMPT_MESSAGE)
                }
            } else {
                val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
                if (messageView != null) {
                    messageView.text = context.getString(Strings.PROMPT_MESSAGE_ALT)
                }
            }
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON)?.setOnClickListener { v: View? ->
                onPromptConfirmClick(callback, dlg, v)
            }
            dlg.findViewById<View>(ViewIds.CANCEL_BUTTON)?.setOnClickListener { v: View? ->
                onPromptCancelClick(callback, dlg, v)
            }
            // Set before show() so it covers every close: the dismiss() calls in the handlers and
            // system cancels alike.
            dlg.setOnDismissListener { d: DialogInterface? ->
                onPromptDismissed(
                    callback,
                    d
                )
            }
            // If show() throws, the created dialog is dropped and null is returned.
            dlg.show()
            return dlg
        } catch (error: Exception) {
            Logger.logError(error)
            return null
        }
    }

    private fun onPromptConfirmClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onConfirm()
        dialog.dismiss()
    }

    private fun onPromptCancelClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    private fun onPromptDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }

    /**
     * Same flow as showPromptDialog on the titled layout. The title text is always
     * TITLED_PROMPT_MESSAGE, whatever useDefaultMessage says.
     */
    @JvmStatic
    fun showTitledPromptDialog(
        context: Context?,
        useDefaultMessage: Boolean = false,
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
            if (useDefaultMessage) {
                val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
                if (messageView != null) {
                    messageView.text = context.getString(Strings.PROMPT_MESSAGE)
                }
            } else {
                val messageView = dlg.findViewById<TextView>(ViewIds.MESSAGE_TEXT)
                if (messageView != null) {
                    messageView.text = context.getString(Strings.PROMPT_MESSAGE_ALT)
                }
            }
            val titleView = dlg.findViewById<TextView>(ViewIds.TITLE_TEXT)
            if (titleView != null) {
                titleView.text = context.getString(Strings.TITLED_PROMPT_MESSAGE)
            }
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON)?.setOnClickListener { view: View? ->
                onTitledPromptConfirmClick(callback, dlg, context, view)
            }
            dlg.findViewById<View>(ViewIds.CANCEL_BUTTON)?.setOnClickListener { view: View? ->
                onTitledPromptCancelClick(callback, dlg, view)
            }
            dlg.setOnDismissListener { d: DialogInterface? ->
                onTitledPromptDismissed(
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
     * Order matters: the callback runs first, then dismiss, then the interstitial ad, so the
     * caller's confirm work runs before the ad is requested.
     */
    private fun onTitledPromptConfirmClick(
        callback: DialogCallback?,
        dialog: Dialog,
        context: Context,
        view: View?
    ) {
        callback?.onConfirm()
        dialog.dismiss()
        InterstitialHelper.showInterstitialAd(context)
    }

    /**
     * Cancel never triggers an ad; only the confirm path of the titled prompt does.
     */
    private fun onTitledPromptCancelClick(callback: DialogCallback?, dialog: Dialog, view: View?) {
        callback?.onCancel()
        dialog.dismiss()
    }

    /**
     * Reported with no way to tell whether a button or a system cancel closed the dialog. Callers
     * pair it with the earlier onConfirm or onCancel if they need to know.
     */
    private fun onTitledPromptDismissed(callback: DialogCallback?, dialog: DialogInterface?) {
        callback?.onDismiss()
    }
}
