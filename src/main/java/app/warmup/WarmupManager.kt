package app.warmup

import android.app.Application
import app.adsdk.AdManager

/**
 * Meant for application start; the second argument is always null here.
 */
object WarmupManager {
    /** Starts the ad SDK as the app starts, so the first placements can load at once. */
    fun init(app: Application) = AdManager.init(app, null)
}
