/*
 * Read-only access to ActivityTracker's current activity, which may be null.
 */
package app.bridge

import android.app.Activity

object CurrentActivityProvider {
    fun current(): Activity? {
        return ActivityTracker.currentActivity
    }
}
