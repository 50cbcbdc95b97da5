/*
 * Keeps a process-wide reference to the most recently created or resumed activity and forwards
 * activity creation and resume events to a ChannelHub. registerCallbacks installs a
 * LifecycleTracker on the Application. On creation the tracker calls callWithFlag with the
 * activity's simple class name and whether it is being restored from saved state; on resume it
 * calls callSimple with the name. Both calls happen only when a hub was passed.
 */
package app.bridge

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.resid.StringDecoder

@SuppressLint("StaticFieldLeak")
object ActivityTracker {
    /**
     * Static reference read through CurrentActivityProvider; null before any activity is created
     * and after the held activity is destroyed.
     */
    var currentActivity: Activity? = null

    fun registerCallbacks(application: Application, channelWrapper: ChannelHub?) {
        application.registerActivityLifecycleCallbacks(
            LifecycleTracker(
                channelWrapper
            )
        )
    }

    /**
     * Compares the simple class name with a decoded constant; a match suppresses only the creation
     * message, never the resume message.
     */
    private fun matchesExcludedName(
        activity: Activity
    ): Boolean {
        return activity::class.java.simpleName == StringDecoder.decode(
            "",
            ""
        )
    }

    private class LifecycleTracker(private val channelWrapper: ChannelHub?) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            // Assigned before the exclusion check, so an excluded activity still becomes current.
            currentActivity = activity
            val activityName = activity::class.java.simpleName
            if (matchesExcludedName(activity)) {
                return
            }
            channelWrapper?.callWithFlag(
                activityName,
                savedInstanceState != null
            ) { }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            val activityName = activity::class.java.simpleName
            channelWrapper?.callSimple(activityName) {}
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The identity check keeps the destruction of an older activity from clearing a newer
            // one that was resumed in the meantime.
            if (currentActivity === activity) currentActivity = null
        }
    }
}
