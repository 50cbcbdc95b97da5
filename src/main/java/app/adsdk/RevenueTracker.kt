/*
 * Adds each per-ad revenue value to a running total kept in TroasCache. Once the total reaches
 * 0.01, it is sent to Firebase Analytics as one event and the stored total is reset to zero.
 * Smaller totals stay stored across calls, and debug lines go to Logcat only in test-ad mode.
 */
package app.adsdk

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import consent.ConsentManager

object RevenueTracker {
    private fun log(msg: String) {
        if (ConsentManager.testAds) {
            Log.e("TaiChi", msg)
        }
    }

    private fun sendEvent(context: Context, name: String, bundle: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
        log("sendEvent--$name | $bundle")
    }

    fun trackAdRevenue(context: Context, bundle: Bundle?) {
        if (bundle == null) return

        // A missing "value" key reads as 0.0, which leaves the stored total unchanged.
        val curr = bundle.getDouble("value").toFloat()
        val last = TroasCache.getTroas(context)

        val all = last + curr

        log("TaiChiHelper admobStatistic last=$last curr=$curr all=$all")

        // Example: a stored 0.004 plus 0.007 gives 0.011, which is sent and resets the total to 0;
        // a stored 0.004 plus 0.003 gives 0.007, which is saved.
        if (all >= 0.01) {
            val eventBundle = Bundle().apply {
                putDouble("value", all.toDouble())
                putString("currency", "USD")
            }
            sendEvent(context, "Total_Ads_Revenue_001", eventBundle)

            TroasCache.setTroas(context, 0f)
        } else {
            TroasCache.setTroas(context, all)
        }
    }
}
