/*
 * Keeps a launch count, first-launch and install times, a device id and an ads flag in SpUtil,
 * with companion fields caching the last value read or written. The IfAbsent savers write only
 * while the stored time reads as 0, so the first nonzero value sticks.
 */
package app.ads3

import app.referrer.ReferrerBuFlag
import app.resid.StringDecoder
import app.scan.SpUtil

class TimeSource {

    companion object accessor {

        private var launchCount: Int = 0
        private var firstLaunchTime: Long = 0
        private var installTime: Long = 0
        private var firstRunFlag: Boolean = true
        /**
         * Defaults to true, so with nothing stored loadAdsEnabled returns true without checking
         * the referrer flag.
         */
        private var adsEnabledCached: Boolean = true

        fun loadLaunchCount(): Int {
            launchCount = SpUtil.getInstance()
                .getInt(StringDecoder.decode("", ""), launchCount)
            return launchCount
        }

        // The stored flag wins; otherwise the referrer flag decides
        fun loadAdsEnabled(): Boolean {
            adsEnabledCached = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), adsEnabledCached)
            // For example, a stored false returns true only when ReferrerBuFlag.getFlag() is 1.
            return if (adsEnabledCached) true else ReferrerBuFlag.getFlag() == 1
        }

        fun loadFirstLaunchTime(): Long {
            firstLaunchTime = SpUtil.getInstance()
                .getLong(StringDecoder.decode("", ""), firstLaunchTime)
            return firstLaunchTime
        }

        fun saveDeviceId(value: String) {
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), value)
        }

        fun getInstallTime(): Long =
            SpUtil.getInstance().getLong(StringDecoder.decode("", ""), installTime)

        fun saveLaunchCount(value: Int) {
            launchCount = value
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), launchCount)
        }

        fun saveInstallTimeIfAbsent(value: Long) {
            // Passing 0 writes 0, which still counts as absent on the next call. The cached field
            // is the fallback, so once a time is set in this process, a later call does not
            // overwrite it.
            if (SpUtil.getInstance().getLong(StringDecoder.decode("", ""), installTime) == 0L) {
                installTime = value
                SpUtil.getInstance().putValue(StringDecoder.decode("", ""), installTime)
            }
        }

        fun saveFirstLaunchTimeIfAbsent(value: Long) {
            if (SpUtil.getInstance().getLong(StringDecoder.decode("", ""), firstLaunchTime) == 0L) {
                firstLaunchTime = value
                SpUtil.getInstance().putValue(StringDecoder.decode("", ""), firstLaunchTime)
            }
        }
    }
}
