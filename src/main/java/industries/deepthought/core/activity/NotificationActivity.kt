package industries.deepthought.core.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle

import upgrade.UpgradeManager

class NotificationActivity : Activity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Portrait, except on API 26
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = 1
        }
        if (intent?.getStringExtra("") == "install") {
            val upgradeManager = UpgradeManager
            val installListener = upgradeManager.installListener
            if (installListener != null) {
                installListener.onInstall()
            }
            upgradeManager.startInstall(this)
        }
        finish()
    }

    companion object
}
