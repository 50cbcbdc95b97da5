/*
 * Loads one Google Mobile Ads app-open ad, keeps it with the time it loaded, and shows it
 * full-screen when asked. requestAd starts a load only when no request is in flight, no fresh ad
 * is held and the click limit has not been reached. The load callback stores the ad and sets
 * loadTime. showAd checks isShowing and how old the ad is, installs a full-screen callback and
 * shows the ad. Dismissal, a show failure and a thrown exception all go through destroyAd, which
 * clears the ad and both flags so the next requestAd can fetch again.
 */
package ads

import adstate.AdStateHolder
import android.app.Activity
import android.content.Context
import app.adsdk.AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

abstract class AppOpenAdLoader : BaseAdManager() {
    private var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load. It stays 0 until the first load, when
     * appOpenAd is also null, so isAdAvailable is false either way.
     */
    private var loadTime: Long = 0

    /**
     * Set just before show and cleared only by destroyAd, so it stays true until the ad is
     * dismissed, fails to show or throws.
     */
    private var isShowing : Boolean = false
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadedWithin(4)
    }

    /**
     * With numHours = 4 the limit is 4 * 3,600,000 = 14,400,000 ms. An ad loaded 3 h 59 min ago
     * passes; one loaded exactly 4 h ago fails because the comparison is strict.
     */
    private fun wasLoadedWithin(numHours: Long): Boolean {
        val dateDifference = Date().time - this.loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Removes the callback before dropping the reference and resets both flags, so a later
     * requestAd is not blocked by isLoaded and a later showAd is not blocked by isShowing. Errors
     * are logged, not rethrown.
     */
    fun destroyAd(context: Context) {
        try {
            isShowing = false
            isLoaded = false
            if (appOpenAd != null) {
                appOpenAd!!.fullScreenContentCallback = null
            }
            appOpenAd = null
            AdManager.log(context, "${adTag()} :destroy")
        } catch (e: Throwable) {
            e.printStackTrace()
            AdManager.logError(context, e)
        }
    }

    open fun isAdReady(): Boolean {
        return isAdAvailable()
    }

    open fun loadAd(activity: Activity) {
        // The load callback captures this application context rather than the activity.
        val context = activity.applicationContext
        requestAd(context)
    }

    fun requestAd(ctx: Context) {
        // Returns while a request is in flight or a fresh ad is held, so repeated calls leave at
        // most one outstanding load.
        if (isLoaded || isAdAvailable()) return
        // Click-limit gate
        if (isClickLimitReached(ctx)) {
            onLoadBlockedByClickLimit(ctx)
            return
        }
        AdManager.log(ctx, "${adTag()} start load .")
        // Set before the asynchronous load, so calls made before a callback arrives return early.
        isLoaded = true

        val request = AdRequest.Builder().build()
        // listener.onImpression is reported when the request is issued, before any ad exists.
        listener?.onImpression(ctx)
        AppOpenAd.load(ctx, getAdTag(ctx), request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(openAd: AppOpenAd) {
                    appOpenAd = openAd
                    isLoaded = false
                    loadTime = System.currentTimeMillis()
                    listener?.onLoaded(ctx)
                    AdManager.log(ctx, "${adTag()} onAdLoaded .")
                    // Paid events carry the ad unit from getAdTag and the mediation adapter name,
                    // with the format set to OPEN.
                    openAd.setOnPaidEventListener { adValue ->
                        val adUnit = getAdTag(ctx)
                        trackPaidImpression(ctx, adValue, adUnit, openAd.responseInfo.mediationAdapterClassName, "OPEN")
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoaded = false
                    // destroyAd also resets isShowing and drops any earlier ad reference.
                    destroyAd(ctx)
                    listener?.onFailed(loadAdError.message)
                    AdManager.log(ctx, "${adTag()} onAdFailedToLoad: code: " + loadAdError.code + loadAdError.message)
                }
            })
    }

    fun showAd(activity: Activity) {
        val context = activity.applicationContext
        // If an ad is already showing, do not show the ad again.
        if (isShowing) {
            AdManager.log(context,"${adTag()} The open ad is already showing.")
            listener?.onVideoState(false)
            return
        }

        // If the app open ad is not available yet, clean up (unless a load is still pending) and
        // report that it was not shown.
        if (!isAdAvailable()) {
            AdManager.log(context,"${adTag()} The app open ad is not ready yet.")
            // While a load is pending the request is left alone; otherwise an expired ad is
            // dropped so the next requestAd can fetch a new one.
            if (!isLoaded) destroyAd(context)
            listener?.onVideoState(false)
            return
        }
        AdManager.log(context,"${adTag()} Will show ad.")
        // Installed on every show. destroyAd later sets it to null, so these handlers stop firing
        // after cleanup.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdAvailable() returns false.
                AdStateHolder.setShowing(false)
                destroyAd(context)
                AdManager.log(context,"${adTag()} onAdDismissedFullScreenContent.")
                listener?.onClose()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdStateHolder.setShowing(false)
                destroyAd(context)
                AdManager.log(context,"${adTag()} onAdFailedToShowFullScreenContent: ${adError.message}")
                listener?.onClose()
            }

            override fun onAdShowedFullScreenContent() {
                AdStateHolder.setShowing(true)
                // Called when fullscreen content is shown.
                AdManager.log(context,"${adTag()} onAdShowedFullScreenContent.")
                listener?.onVideoState(true)
            }

            override fun onAdImpression() {
                listener?.onClick()
                AdManager.log(context,"${adTag()} onAdImpression.")
            }

            // recordClick feeds the click count that isClickLimitReached checks before each new
            // load.
            override fun onAdClicked() {
                listener?.onOpen()
                AdManager.log(context,"${adTag()} onAdClicked.")
                recordClick(context)
            }
        }
        try {
            AdManager.log(context,"${adTag()} :show")
            // Both the local flag and the shared AdStateHolder are set before show, so a second
            // showAd during presentation returns early.
            isShowing = true
            AdStateHolder.setShowing(true)
            appOpenAd?.show(activity)
        } catch (e: Exception) {
            AdManager.logError(context, e)
            destroyAd(context)
            AdStateHolder.setShowing(false)
        }
    }
}
