/*
 * Singleton native ad manager that supplies the base manager with a log tag, an ad tag that
 * depends on first open, and two layout ids.
 */
package app.ads2

import android.annotation.SuppressLint
import android.content.Context
import ads.NativeAdManager
import app.config.ServerConfig
import app.resid.LayoutIds2
import app.locale.LocaleStrings
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

@SuppressLint("StaticFieldLeak")
object LanguageNativeAd : NativeAdManager() {
    public override fun getLogTag(): String = "LanguageNative"

    override fun getAdTag(context: Context): String {
        return LocaleStrings.getSelectNative(context, App.isFirstOpen)
    }

    override fun getCardLayoutId(): Int = LayoutIds2.languageNativeCard
    override fun getBannerLayoutId(): Int = LayoutIds2.languageNativeBanner

    /**
     * Uses the same main-banner switch as GlobalBannerAd, so turning that switch off also disables
     * this ad.
     */
    fun isLanguageAdAllowed(context: Context): Boolean {
        if (LinkPolicy.isAdsDisabled(context)) return false
        return ServerConfig.isAdOpenMainBanner
    }

}
