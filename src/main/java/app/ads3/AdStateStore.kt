/*
 * Caches a count and three flags in companion fields and mirrors them to SpUtil storage, under
 * keys produced by StringDecoder. Each load method reads the stored value, falls back to the
 * current field, and refreshes the field; each save method updates the field before writing it.
 */
package app.ads3

import app.resid.StringDecoder
import app.scan.SpUtil

class AdStateStore {

    companion object accessor {

        /**
         * Starts at 1, so loadCachedCount returns 1 when nothing is stored yet.
         */
        private var cachedCount: Int = 1
        private var purchasedCached: Boolean = false
        private var ratedCached: Boolean = false
        private var trialCached: Boolean = false

        fun loadCachedCount(): Int {
            cachedCount = SpUtil.getInstance()
                .getInt(StringDecoder.decode("", ""), cachedCount)
            return cachedCount
        }

        /**
         * Unlike the load methods, the caller passes the key, and a missing value reads as 0
         * (false for readBoolean) with no field cached.
         */
        fun readInt(key: String): Int =
            SpUtil.getInstance().getInt(key, 0)

        fun readBoolean(key: String): Boolean =
            SpUtil.getInstance().getBoolean(key, false)

        fun loadPurchasedCached(): Boolean {
            purchasedCached = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), purchasedCached)
            return purchasedCached
        }

        fun loadTrialCached(): Boolean {
            trialCached = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), trialCached)
            return trialCached
        }

        fun loadRatedCached(): Boolean {
            ratedCached = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), ratedCached)
            return ratedCached
        }

        fun saveCachedCount(value: Int) {
            cachedCount = value
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), cachedCount)
        }

        fun saveInt(key: String, value: Int) {
            SpUtil.getInstance().putValue(key, value)
        }

        /**
         * Only ever writes true; nothing in this object clears such a key.
         */
        fun saveTrue(key: String) {
            SpUtil.getInstance().putValue(key, true)
        }

        fun savePurchasedCached(value: Boolean) {
            purchasedCached = value
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), purchasedCached)
        }

        fun saveTrialCached(value: Boolean) {
            trialCached = value
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), trialCached)
        }

        /**
         * Writes straight to storage without touching any cached field, and no method here reads
         * the value back.
         */
        fun setFeedbackLaunched(value: Boolean) {
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), value)
        }

        fun saveRatedCached(value: Boolean) {
            ratedCached = value
            SpUtil.getInstance().putValue(StringDecoder.decode("", ""), ratedCached)
        }
    }
}
