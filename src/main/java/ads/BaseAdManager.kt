/*
 * Shared base for ad managers. It holds the listener and the pending-load flag, enforces a daily
 * click cap kept in shared preferences, and reports paid impressions. Subclasses supply the log
 * tag and the ad tag, and may override adUnitId and isClickLimitEnabled, which choose the per-unit
 * settings read here.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.adsdk.AdListener
import app.adsdk.AdManager
import app.adsdk.RevenueTracker
import app.storage.PrefsStore
import app.util.TimeUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.AdValue

abstract class BaseAdManager {

    private var adListener: AdListener? = null

    protected val listener: AdListener?
        get() = adListener

    protected var isLoaded = false
    /**
     * -1 means not read yet. The preference is read once and cached, and any value other than 0
     * turns revenue reporting off.
     */
    private var closePaidEvent = -1

    protected abstract fun getLogTag(): String

    /**
     * The property's default JVM getter would be named getLogTag, which clashes with the abstract
     * method of that name.
     */
    @get:JvmName("logTagValue")
    protected val logTag: String get() = getLogTag()

    protected fun adTag(): String = getLogTag()

    open val isClickLimitEnabled: Boolean
        get() = false

    /**
     * Empty makes the click cap fall back to the global setting.
     */
    open val adUnitId: String?
        get() = ""

    // 有广告位时按广告位读取，否则读取全局配置
    private fun getMaxClickTimes(context: Context): Int {
        // With no stored value the cap is 10 clicks.
        return if (!TextUtils.isEmpty(adUnitId))
            PrefsStore.getIntForUnit(context, adUnitId, "ad_click_times", 10)
        else
            PrefsStore.getInt(context, "ad_click_times", 10)
    }

    protected abstract fun getAdTag(context: Context): String

    /**
     * Maps AdValue precision codes 0 to 3 to names; null or any other value gives Invalid.
     */
    private fun getPrecisionTypeName(`val`: Int?): String {
        return if (`val` != null && `val` == 0) {
            "UNKNOWN"
        } else if (`val` != null && `val` == 1) {
            "ESTIMATED"
        } else if (`val` != null && `val` == 2) {
            "PUBLISHER_PROVIDED"
        } else {
            if (`val` != null && `val` == 3) "PRECISE" else "Invalid"
        }
    }

    private fun checkClickLimitSupport(context: Context): Boolean {
        // This is a per-unit switch. When it is unset it falls back to isClickLimitEnabled, which
        // is false unless overridden.
        return PrefsStore.getBooleanForUnit(context, adUnitId, "is_support_click_limit", isClickLimitEnabled)
    }

    protected fun onLoadBlockedByClickLimit(context: Context) {
        isLoaded = false
        if (listener != null) {
            listener!!.onFailed("load failed,click limit!")
        }
        AdManager.log(context, "$logTag:onAdFailedToLoad load failed,click limit!")
    }

    protected open fun recordClick(context: Context) {
        if (!checkClickLimitSupport(context)) {
            return
        }

        // The counter key holds no ad unit, so every manager sharing these preferences adds to one
        // count. Only isClickLimitReached resets it.
        val haveClickAdTimes = (PrefsStore.getPreferences(context).getInt("have_click_ad_times", 0) + 1)
        PrefsStore.getPreferences(context).edit().putInt("have_click_ad_times", haveClickAdTimes).apply()
        AdManager.log(context, "$logTag:set clicked times $haveClickAdTimes")
    }

    protected open fun isClickLimitReached(context: Context): Boolean {

        if (!checkClickLimitSupport(context)) {
            return false
        }

        // When isSameDay says the stored start and now differ, the count is zeroed and now becomes
        // the new start. The check then passes even if the old count was over the cap.
        if (!TimeUtils.isSameDay(
                PrefsStore.getPreferences(context).getLong("last_start_click_ad_time", 0L), System.currentTimeMillis()
            )
        ) {
            PrefsStore.getPreferences(context).edit().putInt("have_click_ad_times", 0).apply()
            PrefsStore.getPreferences(context).edit().putLong("last_start_click_ad_time", System.currentTimeMillis())
                .apply()
            return false
        }
        val clickCount = PrefsStore.getPreferences(context).getInt("have_click_ad_times", 0)
        AdManager.log(context, "$logTag:click times $clickCount")
        // Example: with a cap of 10, a count of 10 on the same day returns true and a count of 9
        // returns false.
        return clickCount >= getMaxClickTimes(context)
    }


    protected fun trackPaidImpression(context: Context, adValue: AdValue, adUnitId: String?, adNetwork: String?, format: String?) {
        try {
            if (closePaidEvent == -1) {
                closePaidEvent = PrefsStore.getInt(context, "closePaidEvent", 0)
            }
            if (closePaidEvent != 0) {
                return
            }
            // valueMicros is in millionths of the currency unit: 1500 micros gives 0.0015.
            val revenue = adValue.valueMicros / 1000000.0
            val params = Bundle().apply {
            putDouble("value", revenue)
            putString("currency", "USD")
            putString("adUnitId", adUnitId)
            putString("format", format)
            putString("precisionType", getPrecisionTypeName(adValue.precisionType))
            putString("adNetwork", adNetwork)
        }
            // The same bundle goes to Firebase Analytics, AdManager and RevenueTracker. A failure
            // in any of them is only printed and skips the ones after it.
            FirebaseAnalytics.getInstance(context).logEvent("Ad_Impression_Revenue", params)
            AdManager.logEvent(context, params)
            RevenueTracker.trackAdRevenue(context, params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    open fun setListener(listener: AdListener?) {
        adListener = listener
    }
}
