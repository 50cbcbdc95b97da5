/*
 * Holds the shared switches read by the ad classes: whether ads are off entirely, and whether
 * adjust mode applies.
 */
package app.ads2

import android.content.Context
import app.ads3.BillingManager
import app.locale.LocaleStrings
import app.log.Logger as DebugLog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig
import device.DeviceChecks
import app.checks.ContextChecks

object LinkPolicy {
    fun isAdsDisabled(context: Context): Boolean {

        return when {
            // The build-time check runs first, so billing state is read only when the build allows
            // ads. Either check returning true turns off every gated ad.
            ContextChecks.isBuildTimeAdDisabled(context) -> {
                DebugLog.d("ad_log", "disAbleAppAd: enableBuildTimeAd = false")
                true
            }
            BillingManager.loadAdFreeState() -> {
                DebugLog.d("ad_log", "disAbleAppAd: isRemoveAd = true")
                true
            }

            else -> false
        }
    }
    fun shouldUseAdjustAd(context: Context): Boolean {

        // Restricted devices always use the locale result, even in debug mode. Only unrestricted
        // devices with debug enabled use the debug auto-load setting instead.
        return if (DeviceChecks.isRestricted()) {
            DebugLog.log("ad_log, flutter adjustAd: ${LocaleStrings.isLocaleUnsupported(context)}")
            LocaleStrings.isLocaleUnsupported(context)
        } else  if (DebugConfig.loadDebugEnabled()) {
            val isEnable = DebugConfig.AdSettings.isAdAutoLoad()
            DebugLog.log("ad_log, flutter isDebugAdjustAd: $isEnable")
            isEnable
        } else {
            DebugLog.log("ad_log, flutter adjustAd: ${LocaleStrings.isLocaleUnsupported(context)}")
            LocaleStrings.isLocaleUnsupported(context)
        }
    }
}
