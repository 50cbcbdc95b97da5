package dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.resid.StringIds

/** Says that a permission was refused: ask again, or, once the user chose not to be asked, go to the app's settings. */
object PermissionDialogs {
    interface Callback {
        fun onAccepted()
    }

    /**
     * Both branches end in onAccepted, whether settings were opened or a retry was chosen. Cancel
     * calls nothing.
     */
    fun showPermissionDenied(activity: Activity, isBlocked: Boolean, callback: Callback) {
        AlertDialog.Builder(activity)
            .setMessage(if (isBlocked) StringIds.permissionBlocked else StringIds.permissionDenied)
            .setPositiveButton(if (isBlocked) StringIds.openSettings else StringIds.retry) { _, _ ->
                if (isBlocked) {
                    // The package URI opens this app's own details page in the system settings.
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                }
                callback.onAccepted()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
