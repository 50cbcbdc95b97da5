/*
 * Keeps upgrade-dialog settings in preferences, under a key prefix built from the screen's class
 * name. For MainActivity, the show count lives at "upgrade_dialog.MainActivity.show_count". Every
 * setter writes through put, and the show count is the only value read back.
 */
package x3

import android.app.Activity
import app.scan.SpUtil

/** The upgrade dialog's counters and limits, kept per screen in the app's preferences. */
class DialogCounter private constructor(private val prefix: String) {
    private fun put(name: String, value: Any) = SpUtil.getInstance().putValue("$prefix.$name", value)

    /**
     * Returns 0 when the screen has never stored a count.
     */
    fun getShowCount() = SpUtil.getInstance().getInt("$prefix.show_count", 0)

    fun setMaxShowTimes(times: Int) = put("max_show_times", times)
    fun setShowCount(count: Int) = put("show_count", count)
    fun setDismissCount(count: Int) = put("dismiss_count", count)
    fun setClickCount(count: Int) = put("click_count", count)
    fun setPriority(priority: Int) = put("priority", priority)
    fun setEnabled(enabled: Boolean) = put("enabled", enabled)

    companion object {
        fun forActivity(activity: Activity) = DialogCounter("upgrade_dialog." + activity.javaClass.simpleName)
    }
}
