/*
 * Receives UpdateManager events: each raw install state through onStateChanged, then the matching
 * status callback, plus check results.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState

interface UpdateListener {
    fun onStateChanged(state: InstallState?)

    fun onUpdateAvailable(updateInfo: AppUpdateInfo?)

    fun onPending()

    fun onDownloading(bytesDownloaded: Long, totalBytesToDownload: Long)

    fun onDownloaded()

    fun onInstalling()

    fun onFailed()

    fun onInstalled()

    fun onCanceled()
}
