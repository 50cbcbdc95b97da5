/*
 * Caches a version number, a string value and three ad-type switches in companion fields,
 * persisting each through SpUtil, and also reads two user settings straight from storage. Loads
 * read the stored value with the current field as fallback and update the field; saves update the
 * field and then write it. The settings methods keep no cache and use fixed keys.
 */
package app.ads3

import android.annotation.SuppressLint
import app.resid.StringDecoder
import app.scan.SpUtil

class ConfigStore {

    companion object accessor {

        /**
         * -1 is both the starting value and what loadCachedVersion returns if reading throws, so
         * callers cannot tell "never saved" from a read error.
         */
        private var cachedVersion: Int = -1
        private var configValue: String = StringDecoder.decode("", "")
        /**
         * With nothing stored, interstitials read as off while banner and native read as on.
         */
        private var interstitialEnabled: Boolean = false
        private var bannerEnabled: Boolean = true
        private var nativeEnabled: Boolean = true

        fun loadCachedVersion(): Int {
            return try {
                cachedVersion = SpUtil.getInstance()
                    .getInt(StringDecoder.decode("", ""), cachedVersion)
                cachedVersion
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        }

        fun loadConfigValue(): String {
            configValue = SpUtil.getInstance()
                .getString(StringDecoder.decode("", ""), configValue)
            return configValue
        }

        fun loadInterstitialEnabled(): Boolean {
            interstitialEnabled = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), interstitialEnabled)
            return interstitialEnabled
        }

        fun loadBannerEnabled(): Boolean {
            bannerEnabled = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), bannerEnabled)
            return bannerEnabled
        }

        fun loadNativeEnabled(): Boolean {
            nativeEnabled = SpUtil.getInstance()
                .getBoolean(StringDecoder.decode("", ""), nativeEnabled)
            return nativeEnabled
        }

        fun saveInterstitialEnabled(value: Boolean) {
            interstitialEnabled = value
            SpUtil.getInstance()
                .putValue(StringDecoder.decode("", ""), interstitialEnabled)
        }

        fun saveBannerEnabled(value: Boolean) {
            bannerEnabled = value
            SpUtil.getInstance()
                .putValue(StringDecoder.decode("", ""), bannerEnabled)
        }

        fun saveNativeEnabled(value: Boolean) {
            nativeEnabled = value
            SpUtil.getInstance()
                .putValue(StringDecoder.decode("", ""), nativeEnabled)
        }

        @SuppressLint("ApplySharedPref")
        fun saveCachedVersion(version: Int) {
            try {
                // The field is set before the write, so if writing throws, the new version still
                // stays in memory for this process.
                cachedVersion = version
                SpUtil.getInstance().putValue(StringDecoder.decode("", ""), cachedVersion)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun saveConfigValue(value: String) {
            configValue = value
            SpUtil.getInstance()
                .putValue(StringDecoder.decode("", ""), configValue)
        }

        /** Whether a scanned result is copied as its page opens. */
        fun isAutoCopyOn(): Boolean = SpUtil.getInstance().getBoolean(AUTO_COPY, false)

        /**
         * Writes the same key isAutoCopyOn reads; if the key is absent, auto-copy reads as off.
         */
        fun setAutoCopyOn(on: Boolean) = SpUtil.getInstance().putValue(AUTO_COPY, on)

        /** The name of the web search engine a result is looked up with, as the settings list it. */
        fun searchEngine(): String = SpUtil.getInstance().getString(SEARCH_ENGINE, "Google")

        /**
         * A name saved here replaces the "Google" default that searchEngine returns when the key
         * is absent.
         */
        fun setSearchEngine(name: String) = SpUtil.getInstance().putValue(SEARCH_ENGINE, name)

        private const val AUTO_COPY = "auto_copy"
        private const val SEARCH_ENGINE = "search_engine"
    }
}
