package upgrade

import android.app.Activity
import app.update.UpdateManager

/** Installs an in-app update that has finished downloading (from the "install" notification). */
object UpgradeManager {
    interface InstallListener {
        fun onInstall()
    }

    var installListener: InstallListener? = null

    fun startInstall(activity: Activity) {
        // Nothing happens when no update manager is returned for this activity.
        UpdateManager.getAppUpdateManager(activity)?.completeUpdate()
    }
}
