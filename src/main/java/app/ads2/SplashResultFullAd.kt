/*
 * Coordinates two interstitial ads, one for the splash screen and one for the result or exit page.
 * Both share a listener that forwards every event to the replaceable callback. loadAd picks one of
 * the two by isSplash and does nothing when either is already loaded. showAd prefers the splash ad
 * and falls back to the result ad. Closing either ad destroys both, so a new load is needed before
 * the next show. Adjust mode blocks loading and showing the result ad but not the splash ad.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import ads.InterstitialAdManager
import app.adsdk.AdListener
import app.bridge.FlutterAppManager
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

object SplashResultFullAd {

    /**
     * Set by the caller to receive the forwarded events. While it is null, events are dropped.
     */
    var callback: AdListener? = null

    @SuppressLint("StaticFieldLeak")
    @Volatile
    private var instance: SplashResultFullAd? = null

    /**
     * Stored and returned unchanged; nothing in this object reads it.
     */
    private var flag : String = "0"

    fun getFlag() = flag

    fun setFlag(flag: String) {
        this.flag = flag
    }
    fun getInstance(): SplashResultFullAd {
        return instance ?: synchronized(this) {
            instance ?: SplashResultFullAd.also { instance = it }
        }
    }

    // 广告监听回调，转发给 callback
    private val listener = object : AdListener() {
        override fun onOpen() {
            callback?.onOpen()
        }

        override fun onClose() {
            // Both ads are destroyed before the callback's onClose runs.
            clear()
            callback?.onClose()
        }

        override fun onClick() {
            callback?.onClick()
        }
        override fun onFailed(error: String?) {
            callback?.onFailed(error)
        }

        override fun onLoaded(context: Context?) {
            callback?.onLoaded(context)
        }

        override fun onVideoState(state: Boolean) {
            callback?.onVideoState(state)
        }

        override fun onImpression(context: Context?) {
            callback?.onImpression(context)
        }
    }

    private class ResultFullAd : InterstitialAdManager() {
        override fun getLogTag(): String = "ResultFull"
        override fun getAdTag(context: Context): String {
            return LocaleStrings.getExitPageFull(context, App.isFirstOpen)
        }
    }

    private class SplashFullAd : InterstitialAdManager() {
        override fun getLogTag(): String = "SplashFull"
        override fun getAdTag(context: Context): String {
            // Both branches pass the same boolean through, so this is getSplashFull(context,
            // App.isFirstOpen).
            return if (App.isFirstOpen) {
                LocaleStrings.getSplashFull(context, true)
            } else {
                LocaleStrings.getSplashFull(context, false)
            }
        }

    }

    /**
     * Initialised after listener in declaration order, so both ads receive the non-null listener.
     */
    private val resultAd = ResultFullAd().apply { setListener(listener) }
    private val splashAd = SplashFullAd().apply { setListener(listener) }


    fun isSplashBlocked(context: Context): Boolean {

        if (LinkPolicy.isAdsDisabled(context)) {
            DebugLog.d("ad_log", "RemoveAd or In 12Hours, disable SplashAndResultFull")

            // Besides returning true, this tells the channel side that SplashFull is off. When
            // channelWrapper is null, the call is skipped.
            FlutterAppManager.channelWrapper?.callWithOption("SplashFull", false) {}
            return true
        }
        return false
    }
    // 清除
    fun clear() {
        splashAd.destroyAd()
        resultAd.destroyAd()
    }



    // 检查是否有可用广告
    fun isAdAvailable(): Boolean {
        val context = App.appContext ?: return false
        if (LinkPolicy.isAdsDisabled(context)) {
            clear()
            return false
        }


        if (splashAd.isAdLoaded()) return true
        if (resultAd.isAdLoaded()) return true

        return false
    }



    // 加载广告
    fun loadAd(context: Context, isSplash: Boolean = false) {

        if (isSplashBlocked(context)) return

        // A loaded ad of either kind blocks both loads; for example, a loaded result ad prevents
        // loading the splash ad.
        if (isAdAvailable()) return
        if (isSplash) {

            splashAd.loadAd(context)

        } else {

            if (LinkPolicy.shouldUseAdjustAd(context)) {
                DebugLog.log("ad_log,adjust is true ,disable load result full ad")
                return
            }
            resultAd.loadAd(context)

        }
    }

    // 展示广告
    fun showAd(activity: Activity) {

        if (isSplashBlocked(activity)) return
        // The splash ad wins when both are loaded. Adjust mode is checked only on the fallback
        // path to the result ad.
        if (splashAd.isAdLoaded()) {

            splashAd.showAd(activity)
        } else {
            if (LinkPolicy.shouldUseAdjustAd(activity)) {
                DebugLog.log("ad_log,adjust is true ,disable show result full ad")
                return
            }
            resultAd.showAd(activity)
        }

    }



}
