/*
 * Gets one update-check result; null means failure, cancellation or exception.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo

interface UpdateCheckCallback {
    fun onResult(updateInfo: AppUpdateInfo?)
}
