/*
 * Wraps one interstitial ad behind two gates: the shared ads-disabled check and a server switch.
 * Loading and showing should go through loadAdIfAllowed and showAdIfAllowed instead of the base
 * calls. The listener registered at construction destroys the ad on close. isAdLoaded also
 * destroys it whenever ads become disabled, so a loaded ad does not survive ads being turned off.
 * One instance is shared through getInstance.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import ads.InterstitialAdManager
import app.adsdk.AdListener
import app.config.ServerConfig
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

class AiScanFullAd : InterstitialAdManager() {

    private val closeListener = object : AdListener() {
        override fun onOpen() {
        }

        // After closing, the ad is gone, so loadAdIfAllowed must run again before the next showAdIfAllowed.
        override fun onClose() {
            closeAd()
        }

        override fun onClick() {

        }
        override fun onVideoState(state: Boolean) {

        }

        override fun onFailed(error: String?) {

        }

        override fun onLoaded(context: Context?) {

        }

        override fun onImpression(context: Context?) {

        }
    }

    init {
        setListener(closeListener)
    }
    fun loadAdIfAllowed(context: Context) {
        if (isAdBlocked(context)) return

        super.loadAd(context)
    }

    fun showAdIfAllowed(activity: Activity) {


        if (isAdBlocked(activity)) return
        super.showAd(activity)
    }

    fun closeAd() {
        super.destroyAd()
    }

    override fun getLogTag(): String = "AiScanFull"

    override fun getAdTag(context: Context): String {
        return LocaleStrings.getAIScanFull(context)
    }


    /**
     * Uses the application context instead of taking one, so it answers false while App.appContext
     * is still null.
     */
    override fun isAdLoaded(): Boolean {
        val context = App.appContext
        if(context == null) {
            return false
        } else {
            if (LinkPolicy.isAdsDisabled(context)) {
                closeAd()

                return false
            }
        }
        return super.isAdLoaded()
    }
    private fun isAdBlocked(context: Context): Boolean {
        if (LinkPolicy.isAdsDisabled(context)) {
            DebugLog.d("ad_log", "RemoveAd or In 12Hours, disable AiScanFull")
            return true
        }

        // Reached only when ads are not disabled. The server flag then decides alone: false blocks
        // the ad and true allows it.
        return !ServerConfig.isAdOpenAiscanInterstitial
    }



    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AiScanFullAd? = null

        private var loaded = false

        fun getInstance(): AiScanFullAd {
            // The volatile read skips locking once the instance exists. The second check inside
            // synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: AiScanFullAd().also { instance = it }
            }
        }
        fun isLoaded(): Boolean =  loaded

        fun setLoaded(loaded: Boolean){
            this.loaded = loaded
        }
    }
}
