/*
 * Native ad for the scan result page, hidden when ads are disabled or the result-banner switch is
 * off. The layout id comes from ResultAdSizeResolver at construction and again before each show,
 * so later changes to adjust mode or the theme take effect.
 */
package app.ads2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import ads.NativeAdLoader
import app.config.ServerConfig
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

class ResultNativeAd(activity: Activity) :
    NativeAdLoader(ResultAdSizeResolver.getAdSize(activity)) {


    private fun setAdSize(activity: Activity) {

        setLayoutId(ResultAdSizeResolver.getAdSize(activity))
    }

    /**
     * Loads into any ViewGroup through loadAdInto. The LinearLayout overload below instead
     * displays an ad without loading. Kotlin chooses between the two by the static type of the
     * layout argument.
     */
    fun showAdIn(activity: Activity, layout1: ViewGroup?) {
        if (isAdHidden(activity)) return
        setAdSize(activity)

        super.loadAdInto(activity, layout1)

    }

    fun showAd(activity: Activity) {
        if (isAdHidden(activity)) return
        setAdSize(activity)
        super.loadAd(activity)
    }
    /**
     * Like NoResultNativeAd.loadAd, this only destroys the current ad, and only when the context
     * is non-null.
     */
    fun loadAd(context: Context?) {
        context?.let {
            super.destroyAd(context)
        }
    }


    fun showAdIn(activity: Activity, layout1: LinearLayout?) {
        if (isAdHidden(activity)) return
        setAdSize(activity)
        layout1?.let {
            super.displayAd(layout1)
        }

    }

    override fun getLogTag(): String = getBannerName()

    override fun getAdTag(context: Context): String {
        return LocaleStrings.getResultScanNativeBanner(context, App.isFirstOpen)
    }

    private fun isAdHidden(context: Context): Boolean {

        when {
            LinkPolicy.isAdsDisabled(context) -> {
                DebugLog.d("ad_log", "RemoveAd or In 12Hours, disable ResultNative")
                return true
            }

            else -> return !ServerConfig.isAdOpenResultBanner
        }
    }

    private fun getBannerName(): String = "ResultNative"

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ResultNativeAd? = null

        /**
         * The activity is used only when the first instance is created, to pick its initial layout
         * id.
         */
        fun getInstance(activity: Activity): ResultNativeAd {
            return instance ?: synchronized(this) {
                instance ?: ResultNativeAd(activity).also { instance = it }
            }
        }



    }
}
