/*
 * Native ad for the no-result screen, hidden when ads are disabled or the result-banner switch is
 * off. Each show call recomputes the layout id before loading or displaying, because adjust mode
 * or the theme may differ from when the constructor chose the size. One instance lives for the
 * process and is built from the activity passed to the first getInstance call.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import ads.NativeAdLoader
import app.config.ServerConfig
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

class NoResultNativeAd(activity: Activity) :
    NativeAdLoader(NativeAdSizeResolver.getAdSize(activity)) {


    private fun setAdSize(activity: Activity) {
        setLayoutId(NativeAdSizeResolver.getAdSize(activity))
    }

    fun showAd(activity: Activity) {
        if (isAdHidden(activity)) return
        setAdSize(activity)
        super.loadAd(activity)
    }

    /**
     * Destroys the current ad through the base class when given a context. A null context does
     * nothing, and no ad is loaded here.
     */
    fun loadAd(context: Context?) {
        context?.let {
            super.destroyAd(context)
        }
    }



    fun showAdIn(activity: Activity, layout1: LinearLayout?) {
        if (isAdHidden(activity)) return
        setAdSize(activity)

        // A null layout skips display, but the layout id has already been updated above.
        layout1?.let {
            super.displayAd(layout1)
        }

    }

    override fun getLogTag(): String = getBannerName()

    override fun getAdTag(context: Context): String {
        return LocaleStrings.getScannerLessNativeBanner(context, App.isFirstOpen)
    }

    private fun isAdHidden(context: Context): Boolean {

        when {
            LinkPolicy.isAdsDisabled(context) -> {
                DebugLog.d("ad_log", "RemoveAd or In 12Hours, disable NoResultNative")
                return true
            }

            else -> return !ServerConfig.isAdOpenResultBanner
        }
    }


    private fun getBannerName(): String = "NoResultNative"

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: NoResultNativeAd? = null

        /**
         * Later calls ignore their activity argument and return the first instance.
         */
        fun getInstance(activity: Activity): NoResultNativeAd {
            return instance ?: synchronized(this) {
                instance ?: NoResultNativeAd(activity).also { instance = it }
            }
        }

    }
}
