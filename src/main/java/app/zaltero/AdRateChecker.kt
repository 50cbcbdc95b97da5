/*
 * Decides at random, on each call, whether one prefixed ad id may be used. The allowed rate, out
 * of 10000, is read from JSON stored under "ad_config_rate" in PrefsStore, keyed first by
 * serverKey and then by the prefixed id string.
 */
package app.zaltero

import android.content.Context
import org.json.JSONObject
import app.storage.PrefsStore

object AdRateChecker {

    @JvmStatic
    fun isAllowed(context: Context, serverKey: String, floorName: String): Boolean {
        val rate = getRate(context, serverKey, floorName)
        // random falls in 0..9999, so a rate of 2500 allows about one call in four, 10000 or more
        // always allows, and 0 or less never does.
        val random = (Math.random() * 10000).toInt()
        return random < rate
    }


    /**
     * Falls back to 10000, which always allows, when the config is empty, lacks either key, or
     * fails to parse.
     */
    private fun getRate(
        context: Context,
        serverKey: String,
        floorName: String,
        defaultRate: Int = 10000
    ): Int {
        try {
            @Suppress("DEPRECATION")
            val json = PrefsStore.getString(context, "ad_config_rate", "{}")
            if (json.isEmpty()) {
                return defaultRate
            }

            val root = JSONObject(json)
            if (!root.has(serverKey)) {
                return defaultRate
            }

            val section = root.getJSONObject(serverKey)
            if (!section.has(floorName)) {
                return defaultRate
            }

            // A value that cannot be read as an int throws here, and the method then returns the
            // default rate.
            return section.getInt(floorName)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return defaultRate
    }

}
