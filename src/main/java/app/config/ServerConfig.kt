/*
 * Holds app-wide ad, rating, web view, timing and update switches in one singleton. Each starts
 * from a hard-coded default, and only code in this object can change it. updateFromRemoteConfig
 * reads each value by key from RemoteConfigs as a string and overwrites the field only when the
 * string is non-blank and parses, so a missing or malformed key leaves the previous value in
 * place. After that, unless DebugConfig.Mode.isLocked, a stored debug JSON may overwrite most
 * fields again, so it takes priority over remote values. shouldShowOpenResultAd turns
 * openResultAdProbability into a fresh random yes or no on every call.
 */
package app.config

import app.log.Logger
import org.json.JSONObject
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig
import app.remoteconfig.RemoteConfigs

object ServerConfig {
    /**
     * The Boolean switches from here through isUseAmazonApi start true, so a device that never
     * receives remote or debug values keeps them all on.
     */
    var isAdOpenSplashInterstitial: Boolean = true
        private set
    var isAdOpenResultInterstitial: Boolean = true
        private set
    var isAdOpenAiscanInterstitial: Boolean = true
        private set
    var isAdOpenMainBanner: Boolean = true
        private set
    var isAdOpenResultBanner: Boolean = true
        private set
    var isAdOpenAdShow: Boolean = true
        private set
    var isShowRate: Boolean = true
        private set
    var isUseAmazonApi: Boolean = true
        private set
    var adSplashLoadTimeout: Long = 30000
        private set
    /**
     * "0" marks a country code that no remote or debug value has replaced.
     */
    var countryCode: String = "0"
        private set

    var isUseWebView: Boolean = false
        private set

    var isShowScanResultTwiceFull: Boolean = false
        private set

    var openAdLoadTimeMax: Long = 0
        private set
    var openAdLoadTimeInterval: Long = 120000
        private set

    var remoteAdWaitTimeResult: Long = 6000
        private set
    var showFailToastNoScanTime: Int = 20
        private set

    /**
     * Read by shouldShowOpenResultAd, where 0 means never and 100 means always; the default 0
     * keeps that ad off until a value arrives.
     */
    var openResultAdProbability: Int = 0
        private set
    var isOpenInAppUpdates: Boolean = true
        private set

    /**
     * False for the "0" default and for blank text such as "  "; any other string counts as valid,
     * for example "xx".
     */
    val isCountryCodeValid: Boolean
        get() = (countryCode != "0" && !countryCode.isBlank())

    /**
     * Each call draws anew, so two calls can disagree. A value from 1 to 98 hits on that many of
     * the 99 possible draws: 30 hits on draws 1 to 30. Because the draw never leaves 1..99, a
     * value of 99 or more always shows, and a negative value never does.
     */
    fun shouldShowOpenResultAd(): Boolean {
        Logger.debug("server_config_helper", "current probability == $openResultAdProbability")
        if (openResultAdProbability == 0) {
            Logger.debug("server_config_helper", " no show Open Text")
            return false
        }
        if (openResultAdProbability == 100) {
            Logger.debug("server_config_helper", " show Open Text")
            return true
        }
        val randomInt = (1..99).random()
        if (randomInt <= openResultAdProbability) {
            Logger.debug("server_config_helper", " Hit probability，show Open Text")
            return true
        } else {
            Logger.debug("server_config_helper", " No hit probability， no show Open Text")
            return false
        }
    }

    /**
     * Keys are read one after another, and a parse failure on one key affects only its own field.
     * A later call re-reads every key, and a key that has since turned blank keeps the last loaded
     * value instead of going back to the default.
     */
    fun updateFromRemoteConfig() {
        val isAdOpenSplashInterstitial: String = RemoteConfigs.getInstance(null)
            .getString("ad_is_open_splash_interstitial", "")
        // Blank text is skipped, so the field keeps whatever value it already holds.
        if (!isAdOpenSplashInterstitial.isBlank()) {
            try {
                // Kotlin's toBoolean does not throw: "TRUE" gives true, while any other non-blank
                // text such as "1" or "yes" sets false.
                this.isAdOpenSplashInterstitial = isAdOpenSplashInterstitial.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val isAdOpenResultInterstitial: String = RemoteConfigs.getInstance(null)
            .getString("ad_is_open_result_interstitial", "")
        if (!isAdOpenResultInterstitial.isBlank()) {
            try {
                this.isAdOpenResultInterstitial = isAdOpenResultInterstitial.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val isAdOpenAiscanInterstitial: String = RemoteConfigs.getInstance(null)
            .getString("ad_is_open_aiscan_interstitial", "")
        if (!isAdOpenAiscanInterstitial.isBlank()) {
            try {
                this.isAdOpenAiscanInterstitial = isAdOpenAiscanInterstitial.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val isAdOpenMainBanner: String =
            RemoteConfigs.getInstance(null).getString("ad_is_open_main_banner", "")
        if (!isAdOpenMainBanner.isBlank()) {
            try {
                this.isAdOpenMainBanner = isAdOpenMainBanner.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val isAdOpenResultBanner: String =
            RemoteConfigs.getInstance(null).getString("ad_is_open_result_banner", "")
        if (!isAdOpenResultBanner.isBlank()) {
            try {
                this.isAdOpenResultBanner = isAdOpenResultBanner.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val isAdOpenAdShow: String = RemoteConfigs.getInstance(null).getString("ad_open_ad_show", "")
        if (!isAdOpenAdShow.isBlank()) {
            try {
                this.isAdOpenAdShow = isAdOpenAdShow.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val isShowRate: String = RemoteConfigs.getInstance(null).getString("show_rate", "")
        if (!isShowRate.isBlank()) {
            try {
                this.isShowRate = isShowRate.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val isUseAmazonApi = RemoteConfigs.getInstance(null).getString("use_amazon_api", "")
        if (!isUseAmazonApi.isBlank()) {
            try {
                this.isUseAmazonApi = isUseAmazonApi.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val adSplashLoadTimeout =
            RemoteConfigs.getInstance(null).getString("ad_splash_load_timeout", "")
        if (!adSplashLoadTimeout.isBlank()) {
            try {
                // toLong throws on text like "30s" or "3.5"; the catch then leaves the previous
                // value in place, for example the default 30000.
                this.adSplashLoadTimeout = adSplashLoadTimeout.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val countryCode = RemoteConfigs.getInstance(null).getString("country_code", "")
        if (!countryCode.isBlank()) {
            try {
                // Stored as-is with no format check, so any non-blank text makes
                // isCountryCodeValid true.
                this.countryCode = countryCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val isUseWebView = RemoteConfigs.getInstance(null).getString("use_web_view", "")
        if (!isUseWebView.isBlank()) {
            try {
                this.isUseWebView = isUseWebView.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val isShowScanResultTwiceFull = RemoteConfigs.getInstance(null)
            .getString("scan_result_show_twice_full", "")
        if (!isShowScanResultTwiceFull.isBlank()) {
            try {
                this.isShowScanResultTwiceFull = isShowScanResultTwiceFull.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val adWaitResultTime =
            RemoteConfigs.getInstance(null).getString("remote_ad_wait_time_result", "")
        if (!adWaitResultTime.isBlank()) {
            try {
                this.remoteAdWaitTimeResult = adWaitResultTime.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val showFailToastNoScanTime =
            RemoteConfigs.getInstance(null).getString("show_fail_toast_no_scan_time", "")
        if (!showFailToastNoScanTime.isBlank()) {
            try {
                // A number too large for Int, such as "99999999999", also throws here and keeps
                // the old value.
                this.showFailToastNoScanTime = showFailToastNoScanTime.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val showOpenAdProbability =
            RemoteConfigs.getInstance(null).getString("show_open_result_ad_probability", "")
        if (!showOpenAdProbability.isBlank()) {
            try {
                // No range check is made here, so values like 150 or -5 are stored and then fall
                // into shouldShowOpenResultAd's always or never cases.
                this.openResultAdProbability = showOpenAdProbability.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val openAdLoadTimeMax = RemoteConfigs.getInstance(null).getString("v64_open_ad_load_time_max", "")
        if (!openAdLoadTimeMax.isBlank()) {
            try {
                this.openAdLoadTimeMax = openAdLoadTimeMax.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val openAdLoadTimeInterval = RemoteConfigs.getInstance(null).getString("v64_open_ad_load_time_interval", "")
        if (!openAdLoadTimeInterval.isBlank()) {
            try {
                this.openAdLoadTimeInterval = openAdLoadTimeInterval.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val isOpenInAppUpdates = RemoteConfigs.getInstance(null).getString("v64_open_in_app_updates", "")
        if (!isOpenInAppUpdates.isBlank()) {
            try {
                this.isOpenInAppUpdates = isOpenInAppUpdates.toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reports only whether country_code left its default; every other key may have loaded or
        // failed on its own.
        if (isCountryCodeValid) {
            Logger.info("language_log", " Get ServerConfig Success")
        } else {
            Logger.info("language_log", " Not Get ServerConfig")
        }

        // When locked, neither the debug override nor the value logging below runs, so the remote
        // values stand.
        if (!DebugConfig.Mode.isLocked) {
            // A locally stored debug JSON may override the remote values
            if (DebugConfig.Mode.isEnabled && DebugConfig.Json.hasJson()) {
                try {
                    // Text that is not valid JSON throws here, before any field changes, so the
                    // whole override is skipped and only logged.
                    val jsonObject = JSONObject(DebugConfig.Json.json)
                    // Assignments run in order inside one try. If a get call finds its key missing
                    // or of the wrong type, it throws. Fields already set keep their debug values,
                    // and every later field keeps its remote value.
                    this.isShowRate = jsonObject.getBoolean("show_rate")
                    this.isUseAmazonApi = jsonObject.getBoolean("use_amazon_api")
                    this.adSplashLoadTimeout = jsonObject.getLong("ad_splash_load_timeout")
                    this.countryCode = jsonObject.getString("country_code")
                    this.isUseWebView = jsonObject.getBoolean("use_web_view")
                    this.isShowScanResultTwiceFull = jsonObject.getBoolean("scan_result_show_twice_full")
                    this.isAdOpenSplashInterstitial =
                        jsonObject.getBoolean("ad_is_open_splash_interstitial")
                    this.isAdOpenResultInterstitial =
                        jsonObject.getBoolean("ad_is_open_result_interstitial")
                    // The opt calls do not throw on a missing key; they return false or 0 instead,
                    // so an absent ad_is_open_aiscan_interstitial turns this interstitial off.
                    this.isAdOpenAiscanInterstitial =
                        jsonObject.optBoolean("ad_is_open_aiscan_interstitial")
                    this.isAdOpenMainBanner = jsonObject.getBoolean("ad_is_open_main_banner")
                    this.isAdOpenResultBanner = jsonObject.getBoolean("ad_is_open_result_banner")
                    this.isAdOpenAdShow = jsonObject.getBoolean("ad_open_ad_show")
                    // A debug JSON without remote_ad_wait_time_result sets it to 0, replacing the
                    // 6000 default or any remote value.
                    this.remoteAdWaitTimeResult = jsonObject.optLong("remote_ad_wait_time_result")
                    this.showFailToastNoScanTime =  jsonObject.getInt("show_fail_toast_no_scan_time")
                    // A missing key sets 0 here, which makes shouldShowOpenResultAd always return
                    // false.
                    this.openResultAdProbability =  jsonObject.optInt("show_open_result_ad_probability")
                    // Both open-ad timing fields drop to 0 when their keys are absent.
                    // isOpenInAppUpdates is not overridden at all, so it keeps its remote or
                    // default value.
                    this.openAdLoadTimeMax =  jsonObject.optLong("v64_open_ad_load_time_max")
                    this.openAdLoadTimeInterval =  jsonObject.optLong("v64_open_ad_load_time_interval")
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }

            // Logs only a subset of the fields, and does so whenever the mode is not locked,
            // whether or not the debug JSON was applied.
            Logger.debug("showRateDialog = " + this.isShowRate, "ServerDateHelper")
            Logger.debug("useAmazonApi = " + this.isUseAmazonApi, "ServerDateHelper")
            Logger.debug("splashAdTimeout= " + this.adSplashLoadTimeout, "ServerDateHelper")
            Logger.debug("countryCode= " + this.countryCode, "ServerDateHelper")
            Logger.debug("useWebView= " + this.isUseWebView, "ServerDateHelper")
            Logger.debug("showTwiceScanResultFull= " + this.isShowScanResultTwiceFull, "ServerDateHelper")
            Logger.debug("adWaitResultTime= " + this.remoteAdWaitTimeResult, "ServerDateHelper")
            Logger.debug("showFailToastNoScan = " + this.showFailToastNoScanTime, "ServerDateHelper")
        }
    }

    /**
     * Only forwards to updateFromRemoteConfig, so both calls have the same effect.
     */
    fun refreshConfig() {
        updateFromRemoteConfig()
    }
}
