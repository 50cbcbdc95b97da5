/*
 * Tracks whether the app is in the foreground and whether the latest activity is a BaseActivity,
 * and runs deferred work on the next resumed BaseActivity. All state lives in static fields
 * updated by activity lifecycle callbacks. startedCount counts the activities between start and
 * stop. Each resume also shows a pending update-failure notice once and then clears its flag.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.upgrade

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import notice.UpdateFailureNotice

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

import ui.BaseActivity

class ApplicationOpenManager(application: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    companion object {
        var isForeground: Boolean = false
            private set
        var isBaseActivityShowing: Boolean = false
            private set
        private var hasPendingTask: Boolean = false
        private var startedCount = 0
        private var pendingTask: ((Activity) -> Unit)? = null

        // Runs the task once a BaseActivity is resumed.
        fun runWhenBaseActivityResumed(task: (Activity) -> Unit) {
            // Only one task is held, so calling again before a BaseActivity resumes replaces the
            // earlier task.
            hasPendingTask = true
            pendingTask = task
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        isBaseActivityShowing = activity is BaseActivity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Resets the flag only while the app is in the background. In the foreground, the next
        // start or resume sets it instead.
        if (!isForeground) isBaseActivityShowing = false
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing clears the flag even when switching between two activities of the app; the next
        // start or resume sets it again.
        isForeground = false
    }

    override fun onActivityResumed(activity: Activity) {
        isBaseActivityShowing = activity is BaseActivity
        if (hasPendingTask && isBaseActivityShowing) {
            // The flag is cleared before the task runs, and the task receives the resumed
            // activity.
            hasPendingTask = false
            val task = pendingTask
            if (task != null) {
                task.invoke(activity)
            }
            pendingTask = null
        }
        isForeground = true
        // Shows the notice on the first resume after it was flagged, then clears the flag so that
        // it appears once.
        if (UpdateFailureNotice.isPending) {
            val application = activity.application
            val string = activity.getString(R.string.failed_to_update_retry_gpt)
            UpdateFailureNotice.show(application, string)
            UpdateFailureNotice.isPending = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        isBaseActivityShowing = activity is BaseActivity
        startedCount++
        isForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Example: two started activities give a count of 2. Stopping one leaves 1, so the app
        // stays in the foreground; stopping the last gives 0 and false.
        startedCount--
        isForeground = startedCount > 0
    }
}
