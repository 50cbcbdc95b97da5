/*
 * Loads, shows and releases one full-screen interstitial ad at a time through the Google Mobile
 * Ads SDK, for subclasses that supply the ad unit tag and listener through BaseAdManager. The
 * inherited isLoaded flag marks a request in flight, and interstitialAd holds an ad that is ready
 * to show. loadAd sets isLoaded first, and the load callback clears it and stores the ad. showAd
 * attaches a full-screen callback whose dismiss and show-failure paths call destroyAd, which lets
 * the next loadAd go ahead. Paid events are forwarded to trackPaidImpression together with the ad
 * unit tag and the mediation adapter class name.
 */
package ads

import app.adsdk.AdManager
import adstate.AdStateHolder
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class InterstitialAdManager : BaseAdManager() {

    /**
     * Non-null only between a successful load and destroyAd. isAdLoaded and showAd both test this
     * reference.
     */
    private var interstitialAd: InterstitialAd? = null

    private var lastDismissTime: Long = 0

    /**
     * Drops the held ad and clears the pending flag, so both loadAd guards pass again. Exceptions
     * are printed and not rethrown.
     */
    fun destroyAd() {
        try {
            if (interstitialAd != null) {
                // Detaches the callback before the reference is dropped, so the released ad no
                // longer calls back into this manager.
                interstitialAd!!.setFullScreenContentCallback(null)
            }
            interstitialAd = null
            isLoaded = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    /**
     * Does nothing while a request is pending or an ad is already held. Only one interstitial is
     * ever requested or cached per manager.
     */
    fun loadAd(context: Context) {
        if (isLoaded) {
            return
        }
        if (isAdLoaded()) {
            return
        }
        val ctx  = context.applicationContext
        // Too many clicks: hand over to the base class instead of loading
        if (isClickLimitReached(ctx)) {
            onLoadBlockedByClickLimit(ctx)
            return
        }

        val adUnitId = getAdTag(ctx)
        val adRequestBuilder = AdRequest.Builder()
        // Set before the SDK call, so repeated loadAd calls made while the request is pending
        // return at the first guard.
        isLoaded = true
        try {
            listener?.onImpression(ctx)
            InterstitialAd.load(
                ctx,
                adUnitId,
                adRequestBuilder.build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)

                        // The request has finished, but loadAd still refuses to run because
                        // interstitialAd is now set.
                        isLoaded = false

                        setInterstitialAd(this@InterstitialAdManager, interstitialAd)

                        listener?.onLoaded(ctx)

                        AdManager.instance.log(ctx, logTag + " onAdLoaded")

                        // The paid-event hook is attached to the ad that was just stored, so
                        // revenue is reported for the ad that is later shown.
                        interstitialAd.onPaidEventListener =
                            OnPaidEventListener { adValue ->
                                reportPaidEvent(
                                    this@InterstitialAdManager,
                                    ctx,
                                    interstitialAd,
                                    adValue
                                )
                            }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)

                        isLoaded = false
                        // Clears any ad left from an earlier load, so that isAdLoaded returns
                        // false after a failure.
                        destroyAd()
                        listener?.onFailed(loadAdError.message)

                        AdManager.instance.log(
                            ctx,
                            logTag + " onAdFailedToLoad errorCode " +
                                loadAdError.code + " " +
                                loadAdError.message
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // If the load call throws, the pending flag is rolled back, so a later loadAd can
            // retry.
            isLoaded = false
            e.printStackTrace()
            listener?.onFailed(e.message)
        }

        // Logged on every path that gets past the guards, including when the load call threw.
        AdManager.instance.log(ctx, "$logTag load")
    }

    /**
     * With no ad held, it reports onVideoState(false) and returns without showing anything.
     */
    fun showAd(activity: Activity) {
        val ctx = activity.applicationContext
        if (interstitialAd == null) {
            listener?.onVideoState(false)
            return
        }

        // The ad is consumed here. A new request waits until destroyAd clears interstitialAd on
        // dismiss or on show failure.
        isLoaded = false

        try {
            interstitialAd?.let { ad ->
                ad.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            listener?.onOpen()
                            AdManager.instance.log(ctx, logTag + " onAdClicked")
                            // Each click is counted toward the base-class limit that loadAd checks
                            // before the next request.
                            this@InterstitialAdManager.recordClick(ctx)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Dismissal resets the showing state and releases the ad, so the next
                            // loadAd goes ahead.
                            setLastDismissTime(this@InterstitialAdManager, System.currentTimeMillis())
                            AdStateHolder.instance.setAdShowing(false)
                            destroyAd()
                            listener?.onClose()
                            AdManager.instance.log(
                                ctx,
                                "$logTag close -> onAdDismissedFullScreenContent"
                            )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            setLastDismissTime(this@InterstitialAdManager, System.currentTimeMillis())
                            AdStateHolder.instance.setAdShowing(false)
                            destroyAd()
                            listener?.onClose()
                            AdManager.instance.log(
                                ctx,
                                logTag +
                                    " close -> onAdFailedToShowFullScreenConten " +
                                    adError.code + " " +
                                    adError.message
                            )
                        }

                        override fun onAdImpression() {
                            listener?.onClick()
                            AdManager.instance.log(ctx, "$logTag onAdImpression")
                        }

                        override fun onAdShowedFullScreenContent() {
                            AdStateHolder.instance.setAdShowing(true)
                            listener?.onVideoState(true)
                            AdManager.instance.log(
                                ctx,
                                "$logTag show -> onAdShowedFullScreenContent"
                            )
                        }
                    }
                ad.show(activity)
                // Marks the ad as showing as soon as show() returns, without waiting for
                // onAdShowedFullScreenContent, which sets the same value again.
                AdStateHolder.instance.setAdShowing(true)
            }
        } catch (e: Exception) {
            // A throw from show() undoes the showing state. The ad itself stays held.
            e.printStackTrace()
            listener?.onVideoState(false)
            AdStateHolder.instance.setAdShowing(false)
        }
    }

    companion object {

        private fun setLastDismissTime(manager: InterstitialAdManager, time: Long) {
            manager.lastDismissTime = time
        }

        private fun setInterstitialAd(
            manager: InterstitialAdManager,
            ad: InterstitialAd?
        ) {
            manager.interstitialAd = ad
        }

        /**
         * Passes the ad's value, the ad unit tag and the mediation adapter class name to
         * trackPaidImpression with the format label "INTERSTITIAL".
         */
        private fun reportPaidEvent(
            manager: InterstitialAdManager,
            context: Context,
            interstitialAd: InterstitialAd,
            adValue: AdValue
        ) {
            val adTag = manager.getAdTag(context)
            val responseInfo = interstitialAd.responseInfo
            val payload = responseInfo.mediationAdapterClassName
            manager.trackPaidImpression(context, adValue, adTag, payload, "INTERSTITIAL")
        }
    }
}
