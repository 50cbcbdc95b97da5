/*
 * Counts ad shows and user actions for the current session in public fields, and keeps a persisted
 * action total that is read back lazily through SpUtil.
 */
package app.ads3

import app.resid.StringDecoder
import app.scan.SpUtil

class ClickCounter {

    companion object accessor {

        @JvmField
        var sessionAdCount: Long = 0
        @JvmField
        var sessionActionCount: Long = 0
        private var persistentCount: Long = 0

        fun updateAdCount(reset: Boolean = false) {
            if (reset) {
                sessionAdCount = 0
            } else {
                sessionAdCount += 1
            }
        }

        // Counts per session and keeps a persisted running total
        fun updateActionCount(reset: Boolean = false) {
            if (reset) {
                sessionActionCount = 0
            } else {
                sessionActionCount += 1
                // With 4 stored and the cache at 0, loadPersistentCount reads 4 and the cache
                // becomes 5. The next call returns that cached 5, which is the value saved.
                persistentCount = loadPersistentCount() + 1
                SpUtil.getInstance()
                    .putValue(StringDecoder.decode("", ""), loadPersistentCount())
            }
        }

        /**
         * Storage is read only while the cache is 0; once it is nonzero, later changes to the
         * stored value are not seen.
         */
        fun loadPersistentCount(): Long {
            if (persistentCount == 0L) {
                persistentCount = SpUtil.getInstance()
                    .getLong(StringDecoder.decode("", ""), persistentCount)
            }
            return persistentCount
        }
    }
}
