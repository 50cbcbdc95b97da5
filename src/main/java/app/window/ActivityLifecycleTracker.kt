/*
 * Tracks which activities currently exist by adding each one when it is created and removing it
 * when it is destroyed. The other lifecycle callbacks are deliberately empty.
 */
package app.window

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 记录Activity的生命周期，保存当前已创建的Activity清单。
 */
internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Ordered by creation. An activity created twice without being destroyed would appear twice,
     * and remove() takes out one entry per destroy.
     */
    private val activities = ArrayList<Activity>()


    /**
     * Only creation matters for membership; start and resume states are not tracked.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * remove() deletes the first matching entry and does nothing if the activity is absent.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

}
