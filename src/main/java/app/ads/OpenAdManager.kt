/*
 * Decides whether an app open ad may be shown and tracks when one last was. It supplies the log
 * tag and ad unit to AppOpenAdLoader. The show time is cached in lastShowTimeStamp and persisted
 * through SpUtil.
 */
package app.ads

import android.content.Context
import ads.AppOpenAdLoader
import app.ads2.LinkPolicy as AdFreeStatus
import zaltero.OpenZalteRo
import app.locale.LocaleStrings as AdUnitIds
import app.config.ServerConfig
import app.scan.SpUtil
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

object OpenAdManager : AppOpenAdLoader() {

    /**
     * Cached show time; -1 until it has been read from preferences.
     */
    private var lastShowTimeStamp: Long = -1L

    override fun getLogTag(): String {
        return "OpenAd"
    }

    override fun getAdTag(context: Context): String {
        // The ad unit returned depends on App.isFirstOpen, so it can differ between the first
        // launch and later ones.
        return AdUnitIds.getBackAppOpenAd(context, App.isFirstOpen)
    }

    /**
     * Records the current time as the last open ad show time.
     */
    fun markShown(context: Context) {
        val now = System.currentTimeMillis()
        lastShowTimeStamp = now
        SpUtil.getInstance().putValue("v64_last_open_ad_show_time_stamp", now)
    }

    fun getLastShowTime(context: Context): Long {
        // Preferences are read only on the first call; after that, and after markShown, the cached
        // value is returned.
        if (lastShowTimeStamp == -1L) {
            // A value of 0 means no show has been recorded.
            lastShowTimeStamp = SpUtil.getInstance().getLong("v64_last_open_ad_show_time_stamp", 0L)
        }
        return lastShowTimeStamp
    }

    fun canShowAd(context: Context): Boolean {
        // Each check can veto the ad, and the server flag is consulted only when neither earlier
        // check blocks it.
        if (AdFreeStatus.isAdsDisabled(context)) {
            return false
        }
        if (OpenZalteRo.isBlocked()) {
            return false
        }
        return ServerConfig.isAdOpenAdShow
    }
}
