package screen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build

object OrientationHelper {
    /** Keeps the screen in portrait (Android 8.0 refuses a fixed orientation on translucent screens). */
    @SuppressLint("SourceLockedOrientationActivity")
    @JvmStatic
    fun lockOrientation(activity: Activity) {
        // The lock is skipped on API 26 only; every other level gets portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
