/*
 * Posts a system notification once the in-app update has finished downloading. bind stores the
 * activity and registers this object with UpdateManager. From then on onDownloaded calls dispatch,
 * and every other listener callback does nothing. dispatch builds the channel, the tap intent and
 * the notification from the stored activity, so before bind it returns without posting.
 */
package s3

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.update.UpdateListener
import app.update.UpdateManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import industries.deepthought.core.activity.NotificationActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import ve.NotificationSettings
import ve.UpgradeEvent

/**
 * A screen's hold on the in-app update: once bound it hears the update's progress, and when the update has been
 * downloaded it posts the notification whose tap installs it (NotificationActivity's "install").
 */
class UpgradeState : UpdateListener {
    /**
     * Set only by bind; while it is null, dispatch posts nothing.
     */
    private var activity: Activity? = null

    /**
     * Stores the activity that dispatch builds from, then registers with UpdateManager so that
     * onDownloaded reaches dispatch; each call replaces the stored activity and adds this listener
     * again.
     */
    fun bind(activity: Activity) {
        this.activity = activity
        UpdateManager.addListener(this)
    }

    /**
     * The event's contents are not read. Every call posts the same notification under
     * NOTIFICATION_ID, so a repeat replaces the shown one rather than adding a second.
     */
    fun dispatch(event: UpgradeEvent) {
        val activity = activity ?: return
        // Strings come from the activity when the app-language setting is followed, otherwise from
        // the application context; the notification itself is always built from the activity.
        val context: Context =
            if (NotificationSettings.LanguagePreference.isFollowAppLanguage()) activity else activity.applicationContext
        val manager = activity.getSystemService(NotificationManager::class.java)
        // Channels exist only from Android 8.0; creating a channel whose id already exists is
        // allowed, so each dispatch can make it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.upgrade_ready_title), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Tapping opens NotificationActivity with "install" as the extra's value.
        val install = Intent(activity, NotificationActivity::class.java).putExtra("", "install")
        // Request code 0 and the same intent mean every dispatch gets the same PendingIntent;
        // auto-cancel removes the notification once it is tapped.
        val notification = Notification.Builder(activity, CHANNEL)
            .setSmallIcon(R.drawable.ic_setting_version)
            .setContentTitle(context.getString(R.string.upgrade_ready_title))
            .setContentText(context.getString(R.string.upgrade_ready_text))
            .setContentIntent(PendingIntent.getActivity(activity, 0, install, PendingIntent.FLAG_IMMUTABLE))
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * The only callback with an effect; the new UpgradeEvent carries nothing that dispatch reads.
     */
    override fun onDownloaded() = dispatch(UpgradeEvent())

    /**
     * The remaining UpdateListener callbacks are kept as no-ops.
     */
    override fun onStateChanged(state: InstallState?) = Unit
    override fun onUpdateAvailable(updateInfo: AppUpdateInfo?) = Unit
    override fun onPending() = Unit
    override fun onDownloading(bytesDownloaded: Long, totalBytesToDownload: Long) = Unit
    override fun onInstalling() = Unit
    override fun onFailed() = Unit
    override fun onInstalled() = Unit
    override fun onCanceled() = Unit

    private companion object {
        /**
         * The channel id, whose shown name is the ready title, and the fixed notification id that
         * every dispatch reuses.
         */
        const val CHANNEL = "upgrade"
        const val NOTIFICATION_ID = 7001
    }
}
