/*
 * Short-lived activity that locks to portrait on most API levels, starts the upgrade install when
 * its intent extra reads "install", and then finishes.
 */
package industries.deepthought.core.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import upgrade.UpgradeManager

class NotificationActivity : Activity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Portrait, except on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The install listener is told before the install starts, and finish runs on both paths.
        if (intent?.getStringExtra("") == "install") {
            UpgradeManager.installListener?.onInstall()
            UpgradeManager.startInstall(this)
        }
        finish()
    }
}
