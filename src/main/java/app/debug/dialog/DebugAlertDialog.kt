/*
 * Builds a full-screen debug panel whose buttons each open another dialog of the app on demand.
 * show creates the dialog from a layout through DialogFactory and turns off cancelling. It
 * stretches the window to match the parent and wires every button through bindButtons before
 * calling show. Each handler passes the same activity to one dialog helper and does not dismiss
 * the panel.
 */
package app.debug.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.dialog.ActionDialogs
import app.dialog.AlbumFailureDialogs
import app.dialog.BarcodeDialogs
import app.dialog.CameraGuideDialogs
import app.dialog.CameraPermission
import app.dialog.ChoosePhotoDialogs
import app.dialog.DialogFactory
import app.dialog.ErrorDialogs
import app.dialog.ExitFaqDialog
import app.dialog.FeedbackDialogs
import app.dialog.HistoryDialogs
import app.dialog.LoadingDialogs
import app.dialog.ProductGuideDialogs
import app.dialog.PromptDialogs
import app.dialog.RenameDialogs
import app.dialog.SingleActionDialogs
import app.dialog.StorageDialogs
import app.dialog.TwoActionDialogs
import app.dialog.UrlExplainDialogs
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import view.click.setOnDebouncedClick

object DebugAlertDialog {
    /**
     * Exceptions from creating, sizing or showing the dialog are caught and printed, so a failure
     * leaves no panel instead of crashing the caller.
     */
    @JvmStatic
    fun show(activity: Activity) {
        try {
            val dialog = DialogFactory.createCenteredDialog(activity, R.layout.debug_alert_dialog)
            // With cancelling by outside tap and by the back key turned off, the close icon is the
            // only way to dismiss the panel.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)

            // When the dialog has no window, the ?. chain skips this sizing and the dialog keeps
            // its default size.
            dialog.window?.attributes?.apply {
                height = WindowManager.LayoutParams.MATCH_PARENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }

            // bindButtons catches its own exceptions, so a missing view stops the later bindings
            // but the panel is still shown.
            bindButtons(activity, dialog)

            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up each button by id in the dialog's content and attaches a debounced click handler.
     * All lookups share one try block, so the first lookup that fails leaves every button after it
     * without a handler.
     */
    private fun bindButtons(activity: Activity, dialog: Dialog) {
        try {
            // Close
            dialog.findViewById<View>(R.id.iv_close).setOnDebouncedClick {
                // Only this panel is dismissed; dialogs opened from it are not touched here.
                dialog.dismiss()
            }

            // Show each dialog
            dialog.findViewById<View>(R.id.debug_alert_activity_not_found).setOnDebouncedClick {
                ErrorDialogs.showActivityNotFound(activity)
            }
            dialog.findViewById<View>(R.id.debug_alert_iap_error).setOnDebouncedClick {
                ErrorDialogs.showIapError(activity)
            }
            dialog.findViewById<View>(R.id.debug_alert_camera_error).setOnDebouncedClick {
                ErrorDialogs.showCameraError(activity)
            }

            dialog.findViewById<View>(R.id.debug_exit_app).setOnDebouncedClick {
                // onShow and onDismiss do nothing. onContentReady forces the icon, the content and
                // the confirm views visible, and each lookup is null-guarded so an absent view is
                // skipped.
                ExitFaqDialog.showExitFaq(activity, object : ExitFaqDialog.Listener {
                    override fun onShow() {}
                    override fun onDismiss() {}
                    override fun onContentReady(root: View?) {
                        try {
                            root?.findViewById<View?>(R.id.iv_exit_faq)?.visibility = View.VISIBLE
                            root?.findViewById<View?>(R.id.exit_faq_content)?.visibility = View.VISIBLE
                            root?.findViewById<View?>(R.id.exit_faq_confirm)?.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
            dialog.findViewById<View>(R.id.debug_app_loading).setOnDebouncedClick {
                // The callback ignores its argument, and show runs only when createLoadingDialog
                // returns a dialog rather than null.
                LoadingDialogs.createLoadingDialog(activity) { _ -> }?.show()
            }
            dialog.findViewById<View>(R.id.debug_low_storage).setOnDebouncedClick {
                StorageDialogs.showMemoryDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_create_share).setOnDebouncedClick {
                // This button opens the second step of the camera-permission guide.
                CameraPermission.showGuideStepTwo(activity)
            }

            dialog.findViewById<View>(R.id.debug_feedback_choose_photo).setOnDebouncedClick {
                ChoosePhotoDialogs.showChoosePhoto(activity)
            }
            dialog.findViewById<View>(R.id.debug_feedback_thanks).setOnDebouncedClick {
                FeedbackDialogs.showThanksDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_history_delete).setOnDebouncedClick {
                HistoryDialogs.showDeleteConfirm(activity)
            }
            // The deny buttons open the basic form of a helper, and the forbidden buttons open its
            // detail or titled form.
            dialog.findViewById<View>(R.id.debug_permission_deny_camera).setOnDebouncedClick {
                ActionDialogs.showActionDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_permission_forbidden_camera).setOnDebouncedClick {
                ActionDialogs.showDetailDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_permission_deny_storage).setOnDebouncedClick {
                PromptDialogs.showPromptDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_permission_forbidden_storage).setOnDebouncedClick {
                PromptDialogs.showTitledPromptDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_rename).setOnDebouncedClick {
                RenameDialogs.showRenameDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_ResultProductGuide).setOnDebouncedClick {
                ProductGuideDialogs.showResultProductGuide(activity)
            }
            dialog.findViewById<View>(R.id.debug_ResultUrlExplainDialog).setOnDebouncedClick {
                UrlExplainDialogs.showUrlExplain(activity)
            }
            dialog.findViewById<View>(R.id.debug_ScanAlbumFailure).setOnDebouncedClick {
                AlbumFailureDialogs.showScanAlbumFailure(activity)
            }
            dialog.findViewById<View>(R.id.debug_ScanCameraGuide).setOnDebouncedClick {
                CameraGuideDialogs.showScanCameraGuide(activity)
            }
            dialog.findViewById<View>(R.id.debug_input_barcode).setOnDebouncedClick {
                BarcodeDialogs.showInputBarcode(activity)
            }
            dialog.findViewById<View>(R.id.debug_input_barcode_guide).setOnDebouncedClick {
                BarcodeDialogs.showInputBarcodeGuide(activity)
            }
            dialog.findViewById<View>(R.id.debug_scan_image_guide).setOnDebouncedClick {
                SingleActionDialogs.showSingleActionDialog(activity)
            }
            dialog.findViewById<View>(R.id.debug_scan_ask).setOnDebouncedClick {
                TwoActionDialogs.showTwoActionDialog(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
