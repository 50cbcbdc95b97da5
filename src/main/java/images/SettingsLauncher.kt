package images

import android.app.Activity
import android.content.Intent

/** Opens the system picture picker; the picture comes back to [activity] under [requestCode]. */
object SettingsLauncher {
    fun open(activity: Activity, requestCode: Int) {
        // If the user cancels, the result is RESULT_CANCELED with no data.
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }
}
