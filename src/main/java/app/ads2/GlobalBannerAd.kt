/*
 * Manages one shared banner and checks three conditions before loading: ads disabled, the
 * main-banner server switch off, or adjust mode from LinkPolicy. Any one of them hides the banner.
 * preloadBanner skips these checks and always loads. showBannerIn shows an already loaded ad in
 * the given layout and loads into that layout only when none is ready.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import ads.BannerAd
import app.config.ServerConfig
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

class GlobalBannerAd : BannerAd() {
    companion object {
        @Volatile
        private var instance: GlobalBannerAd? = null

        fun getInstance(): GlobalBannerAd {
            return instance ?: synchronized(this) {
                instance ?: GlobalBannerAd().also { instance = it }
            }
        }
    }

    override fun getLogTag(): String = getBannerName()

    override fun getAdTag(context: Context): String {
        return LocaleStrings.getGlobalBanner(context, App.isFirstOpen)
    }


    fun preloadBanner(activity: Activity) {
        super.loadAd(activity)
    }

    fun showBanner(activity: Activity) {
        if (shouldHideBanner(activity)) return
        super.loadAd(activity)
    }

    fun showBannerIn(activity: Activity, adLayout: LinearLayout) {
        if (shouldHideBanner(activity)) return

        if (isAdLoaded) {
            super.showAdIn(activity, adLayout)
        } else {
            super.loadAdInto(activity, adLayout)
        }
    }


    private fun shouldHideBanner(context: Context): Boolean {
        // The branches are tested in order and stop at the first true one, so the log line is
        // written only in the ads-disabled case.
        when {
            LinkPolicy.isAdsDisabled(context) -> {
                DebugLog.d("ad_log", "RemoveAd or In 12Hours, disable MainBanner")
                return true
            }
            !ServerConfig.isAdOpenMainBanner -> return true
            LinkPolicy.shouldUseAdjustAd(context) -> return true
            else -> return false
        }
    }

    private fun getBannerName(): String = "GlobalBanner"
}
