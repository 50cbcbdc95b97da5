/*
 * Turns Play Core AppUpdateInfo values into checks and readable text. The predicates test whether
 * an immediate update (type 1) or a flexible update (type 0) is allowed, and whether an update is
 * available. describeUpdateInfo builds a multi-line debug string from availability, version code,
 * priority, allowed types, install status and download progress, using the two private name
 * lookups.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

object UpdateStatusHelper {
    fun isImmediateAllowed(updateInfo: AppUpdateInfo): Boolean {
        return updateInfo.isUpdateTypeAllowed(1)
    }

    fun isFlexibleAllowed(updateInfo: AppUpdateInfo): Boolean {
        return updateInfo.isUpdateTypeAllowed(0)
    }

    /**
     * Needs availability 2 and at least one allowed type; for example, 2 with only flexible
     * allowed gives true, while 3 gives false whatever types are allowed.
     */
    fun isUpdateAvailable(updateInfo: AppUpdateInfo): Boolean {
        return updateInfo.updateAvailability() == 2 && (isImmediateAllowed(updateInfo) || isFlexibleAllowed(
            updateInfo
        ))
    }

    /**
     * Null yields fixed text; the continuation lines keep the spaces embedded in the literals, and
     * the last line reads like "Download = 512/2048".
     */
    fun describeUpdateInfo(
        updateInfo: AppUpdateInfo?
    ): String {
        return if (updateInfo == null) "updateInfo is null" else "availableStatus = " + describeAvailability(
            updateInfo.updateAvailability()
        ) + " availableVersionCode = " + updateInfo.availableVersionCode() + "\n                    updatePriority = " + updateInfo.updatePriority()
            .toString() + "\n                    isImmediateAllowed = " + updateInfo.isUpdateTypeAllowed(1)
            .toString() + " isFlexibleAllowed = " + updateInfo.isUpdateTypeAllowed(0)
            .toString() + "\n                    Status = " + describeInstallStatus(
            updateInfo.installStatus()
        ) + "\n                    Download = " + updateInfo.bytesDownloaded()
            .toString() + "/" + updateInfo.totalBytesToDownload()
            .toString()
    }

    /**
     * Codes not listed, including 0, map to UNKNOWN.
     */
    private fun describeInstallStatus(
        i: Int
    ): String {
        val name: String
        if (i == 1) {
            name = "PENDING"
        } else if (i == 2) {
            name = "DOWNLOADING"
        } else if (i == 3) {
            name = "INSTALLING"
        } else if (i == 4) {
            name = "INSTALLED"
        } else if (i == 5) {
            name = "FAILED"
        } else if (i == 6) {
            name = "CANCELED"
        } else if (i == 11) {
            name = "DOWNLOADED"
        } else if (i == 10) {
            name = "REQUIRES_UI_INTENT"
        } else {
            name = "UNKNOWN"
        }
        return name
    }

    /**
     * Only 1, 2 and 3 have names; any other code maps to UNKNOWN.
     */
    private fun describeAvailability(
        i: Int
    ): String {
        val name: String
        if (i == 1) {
            name = "NOT_AVAILABLE"
        } else if (i == 2) {
            name = "AVAILABLE"
        } else if (i == 3) {
            name = "TRIGGERED_IN_PROGRESS"
        } else {
            name = "UNKNOWN"
        }
        return name
    }
}
