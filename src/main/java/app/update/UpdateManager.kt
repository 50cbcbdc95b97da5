/*
 * Checks Google Play for an app update and passes install progress on to registered
 * UpdateListeners. initialize must run first: it stores the application context, sets debug
 * logging and registers an install-state listener on a lazily created AppUpdateManager, and
 * checkForUpdate does nothing until then. Each check result, null on failure, is cached and sent
 * to every listener's onUpdateAvailable. Each install state goes to onStateChanged and is then
 * mapped to at most one status-specific callback, with listeners notified in registration order.
 */
package app.update

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState

object UpdateManager {
    private var appUpdateManager: AppUpdateManager? = null
    private var appContext: Context? = null
    private var debugEnabled = false
    /**
     * Iterated directly during dispatch, so a listener must not add or remove listeners from
     * inside a callback.
     */
    private val listeners: MutableList<UpdateListener> = ArrayList()

    /**
     * Overwritten by every check result, including null after a failed or canceled check.
     */
    private var cachedUpdateInfo: AppUpdateInfo? = null

    /**
     * The callback gets one result per started task from the success, failure or cancel listener.
     * If obtaining the manager or the task throws, it gets null at once.
     */
    private fun requestUpdateCheck(context: Context, callback: UpdateCheckCallback) {
        try {
            logDebug("checkUpdate")
            val task = getAppUpdateManager(context)!!.appUpdateInfo
            task.addOnSuccessListener { updateInfo: AppUpdateInfo? ->
                logDebug(UpdateStatusHelper.describeUpdateInfo(updateInfo))
                callback.onResult(updateInfo)
            }
            task.addOnFailureListener { exc: Exception ->
                logDebug("check update fail: $exc")
                callback.onResult(null)
            }
            task.addOnCanceledListener {
                logDebug("check update cancel")
                callback.onResult(null)
            }
            task.addOnCompleteListener {
                logDebug("check update complete")
            }
        } catch (th: Throwable) {
            logError("umca", th)
            callback.onResult(null)
        }
    }

    /**
     * For example, status 2 calls notifyDownloading with the byte counts; 10 and any unlisted
     * status reach listeners only through onStateChanged.
     */
    private fun onInstallStateUpdate(installState: InstallState) {
        logDebug("install  state = $installState")
        dispatchInstallState(installState)
        when (installState.installStatus()) {
            1 -> notifyPending()
            2 -> notifyDownloading(installState)
            3 -> notifyInstalling()
            4 -> notifyInstalled()
            5 -> notifyFailed()
            6 -> notifyCanceled()
            11 -> notifyDownloaded()
        }
    }

    private fun dispatchInstallState(installState: InstallState) {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onStateChanged(installState)
        }
    }

    private fun notifyCanceled() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onCanceled()
        }
    }

    private fun notifyInstalled() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onInstalled()
        }
    }

    private fun notifyFailed() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onFailed()
        }
    }

    private fun notifyInstalling() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onInstalling()
        }
    }

    private fun notifyDownloaded() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onDownloaded()
        }
    }

    private fun notifyDownloading(installState: InstallState) {
        // Byte counts are read once, so every listener sees the same pair.
        val bytesDownloaded = installState.bytesDownloaded()
        val totalBytesToDownload = installState.totalBytesToDownload()
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onDownloading(bytesDownloaded, totalBytesToDownload)
        }
    }

    private fun notifyPending() {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onPending()
        }
    }

    private fun notifyUpdateAvailable(updateInfo: AppUpdateInfo?) {
        val it: MutableIterator<UpdateListener> = listeners.iterator()
        while (it.hasNext()) {
            val updateListener = it.next()
            updateListener.onUpdateAvailable(updateInfo)
        }
    }

    /**
     * Membership uses equals; adding a listener again is ignored, so it is never notified twice.
     */
    fun addListener(updateListener: UpdateListener) {
        if (!listeners.contains(updateListener)) {
            listeners.add(updateListener)
        }
    }

    fun removeListener(updateListener: UpdateListener) {
        listeners.remove(updateListener)
    }

    /**
     * Skipped silently before initialize, because appContext is still null.
     */
    fun checkForUpdate() {
        if (appContext != null) {
            requestUpdateCheck(appContext!!, object : UpdateCheckCallback {
                override fun onResult(updateInfo: AppUpdateInfo?) {
                    cachedUpdateInfo = updateInfo
                    notifyUpdateAvailable(updateInfo)
                }
            })
        }
    }

    /**
     * Created once from the application context and reused afterwards; later context arguments are
     * ignored.
     */
    fun getAppUpdateManager(context: Context): AppUpdateManager? {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context.applicationContext)
        }
        return appUpdateManager
    }

    /**
     * A second call registers another install-state listener on the same manager, so every state
     * would then be dispatched twice.
     */
    fun initialize(context: Application, debug: Boolean) {
        appContext = context
        debugEnabled = debug
        val mgr = getAppUpdateManager(context)
        mgr?.registerListener { state -> onInstallStateUpdate(state) }
    }

    /**
     * Logs only when initialize was given debug true, and always at error level under the tag
     * shown.
     */
    fun logDebug(msg: String) {
        if (debugEnabled) {
            Log.e("UpgradeManger", msg)
        }
    }

    fun logError(msg: String, throwable: Throwable) {
        if (debugEnabled) {
            Log.e("UpgradeManger", msg, throwable)
        }
    }
}
