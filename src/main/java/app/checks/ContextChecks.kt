package app.checks

import android.content.Context
import consent.BuildTimeRes

/** Ad checks that depend on this build: no ads in the first 12 hours after the release build was made. */
object ContextChecks {
    /**
     * 12 hours = 43,200,000 ms.
     */
    private const val NO_AD_WINDOW_MS = 12 * 60 * 60 * 1000L

    @JvmStatic
    fun isBuildTimeAdDisabled(context: Context): Boolean {
        // The resource holds the build time in seconds. A build made 3 hours ago gives 10,800,000
        // ms, inside the window.
        val buildTimeSeconds = context.resources.getInteger(BuildTimeRes.buildTimeId)
        return System.currentTimeMillis() - buildTimeSeconds * 1000L < NO_AD_WINDOW_MS
    }

    /** True while this build asks for no ad units at all. */
    @JvmStatic
    fun isExcluded(context: Context): Boolean = isBuildTimeAdDisabled(context)
}
