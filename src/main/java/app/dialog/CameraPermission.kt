/*
 * Shows a single bottom-sheet guide step whose text is a formatted string with the camera app's
 * name inserted, and whose confirm button only closes it.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.debug.dialog.Layouts
import app.debug.dialog.Strings
import app.debug.dialog.ViewIds
import app.log.Logger

object CameraPermission {
    @JvmStatic
    fun showGuideStepTwo(activity: Activity?): Dialog? {
        if (activity == null) {
            return null
        }
        try {
            val dlg = DialogFactory.createBottomSheet(activity, Layouts.CAMERA_GUIDE_STEP_TWO)
            // There is no null check here, so a layout lacking this button or the step text
            // throws, and the catch logs it and returns null instead of a dialog.
            dlg.findViewById<View>(ViewIds.CONFIRM_BUTTON).setOnClickListener { view: View? ->
                onGuideCloseClick(dlg, view)
            }
            val stepText = dlg.findViewById<TextView>(ViewIds.STEP_TWO_TEXT)
            stepText.text = activity.getString(
                Strings.CAMERA_GUIDE_STEP_TWO_TEXT,
                activity.getString(Strings.CAMERA_APP_NAME)
            )
            dlg.show()
            return dlg
        } catch (error: Exception) {
            Logger.logError(error)
            return null
        }
    }

    private fun onGuideCloseClick(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }
}
