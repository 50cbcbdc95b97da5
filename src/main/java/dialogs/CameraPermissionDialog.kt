package dialogs

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.permission.CameraPermissions
import app.permission.PermissionCallback
import app.resid.StringIds
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import view.click.DialogCallback

/** Asks for the camera; when it is refused the main screen shows its camera notice. */
object CameraPermissionDialog {
    fun show(activity: Activity) {
        // Granting needs no action here. A refusal switches to the notice only when the host is
        // MainActivity; any other activity stays as it is.
        CameraPermissions.requestPermission(activity, object : PermissionCallback {
            override fun onPermissionGranted(requestedAskAgain: Boolean) {}

            override fun onPermissionDenied(isBlocked: Boolean) {
                (activity as? MainActivity)?.switchPage(MainActivity.Page.NOTICE)
            }
        })
    }
}

/** Tells on first start why the camera is needed; [callback] hears when it closes. */
object Permission4Dialog {
    /**
     * The dismiss listener fires for OK, back and outside taps, so onClose runs however it closes.
     * The shown dialog is returned.
     */
    fun show(activity: Activity, callback: DialogCallback): Dialog =
        AlertDialog.Builder(activity).setMessage(StringIds.cameraPermissionMessage)
            .setPositiveButton(android.R.string.ok, null).setOnDismissListener { callback.onClose() }.show()
}
