/*
 * Loads a Google Mobile Ads banner, keeps it once it has loaded and places it in a caller's
 * container. loadAdInto builds and sizes an AdView, attaches a listener and requests an ad. The
 * listener stores the view only on success, and the inherited isLoaded flag blocks a second
 * request while one is pending. Clicks feed BaseAdManager's daily click count, and the click that
 * hits the cap detaches and destroys the banner.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import app.adsdk.AdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

abstract class BannerAd : BaseAdManager() {

    /**
     * Set only in onAdLoaded and cleared by destroyAd, so isAdLoaded reports a finished load
     * rather than a pending one.
     */
    private var adView: AdView? = null

    open val isAdLoaded: Boolean
        get() = adView != null

    /**
     * Subclasses return 1 for a fixed 300 by 250 banner; any other value uses the adaptive size.
     */
    open val adSizeType: Int
        get() = 0

    private fun createAdSize(activity: Activity): AdSize {
        val adSize: AdSize
        return if (adSizeType == 1) {
            adSize = AdSize(300, 250)
            adSize
        } else {
            getAdaptiveAdSize(activity)
        }
    }

    /**
     * The width in dp is screen pixels divided by density, truncated: 1080 px at density 2.75
     * gives 392 dp. The SDK then picks the anchored adaptive height for that width in the current
     * orientation.
     */
    private fun getAdaptiveAdSize(activity: Activity): AdSize {
        val context = activity.applicationContext
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        val adManager = AdManager
        adManager.log(context, adSize.getWidthInPixels(context).toString() + " # " + adSize.getHeightInPixels(context))
        adManager.log(context, adSize.width.toString() + " # " + adSize.height)
        return adSize
    }

    private fun detachAdView() {
        try {
            if (adView != null) {
                val parent = adView!!.parent as ViewGroup?
                parent?.removeView(adView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * isLoaded is cleared on both the normal and the exception path, so a later loadAdInto is not
     * blocked.
     */
    open fun destroyAd(context: Context) {
        try {
            isLoaded = false
            if (adView != null) {
                adView!!.destroy()
            }
            adView = null
            AdManager.log(context, "$logTag:destroy")
        } catch (e: Exception) {
            isLoaded = false
            AdManager.logError(context, e)
        }

    }

    open fun loadAd(activity: Activity) {
        loadAdInto(activity, null)
    }

    fun loadAdInto(activity: Activity, adLayout: ViewGroup?) {
        val context = activity.applicationContext ?: return
        if (isLoaded) {
            return
        }

        // A banner from an earlier load is reused instead of requesting again; with no layout the
        // call does nothing.
        if (isAdLoaded) {
            if (adLayout != null) {
                showAdIn(context, adLayout)
            }
            return
        }

        // Checked before any AdView exists, so a capped user gets onFailed without a network
        // request.
        if (isClickLimitReached(context)) {
            onLoadBlockedByClickLimit(context)
            return
        }
        val trackedAdView = AdView(context)
        val adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Clearing isLoaded here lets later loadAdInto calls reach the reuse branch above.
                this@BannerAd.adView = trackedAdView
                this@BannerAd.isLoaded = false
                // FOCUS_BLOCK_DESCENDANTS
                trackedAdView.setDescendantFocusability(393216)
                super.onAdLoaded()
                if (adLayout != null) {
                    showAdIn(context, adLayout)
                }
                if (listener != null) {
                    listener!!.onLoaded(context)
                }
                AdManager.log(context, "$logTag:onAdLoaded")
                // The adapter class name is null when the view has no response info.
                trackedAdView.setOnPaidEventListener { adValue ->
                    val adUnit = getAdTag(context)
                    val responseInfo = trackedAdView.getResponseInfo()
                    val adNetwork = responseInfo?.mediationAdapterClassName
                    trackPaidImpression(context, adValue, adUnit, adNetwork, "BANNER")
                }

            }

            override fun onAdClicked() {
                super.onAdClicked()
                recordClick(context)
                AdManager.log(context, "$logTag:onAdClicked")
                if (listener != null) {
                    listener!!.onOpen()
                }
                // Checked after this click is counted, so the click that reaches the cap removes
                // the banner at once.
                if (isClickLimitReached(context)) {
                    detachAdView()
                    destroyAd(context)
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                if (listener != null) {
                    listener!!.onClose()
                }
                AdManager.log(context, "$logTag:onAdClosed")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Clearing the flag lets the next loadAdInto try again.
                isLoaded = false
                if (listener != null) {
                    listener!!.onFailed(loadAdError.message)
                }
                AdManager.log(context, logTag + ":onAdFailedToLoad errorCode " + loadAdError.code + " " + loadAdError.message)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (listener != null) {
                    listener!!.onClick()
                }
                AdManager.log(context, "$logTag::onAdImpression")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdManager.log(context, "$logTag:onAdOpened")
            }

        }
        try {
            trackedAdView.setAdUnitId(getAdTag(context))
            trackedAdView.setAdSize(createAdSize(activity))
            val adRequest = AdRequest.Builder().build()
            trackedAdView.setAdListener(adListener)
            if (listener != null) {
                listener!!.onImpression(context)
            }
            AdManager.log(context, "$logTag load")
            trackedAdView.loadAd(adRequest)
            isLoaded = true
        } catch (e: Throwable) {
            AdManager.logError(context, e)
            // This view was never stored in adView, so destroyAd would not reach it; it is
            // destroyed here directly.
            trackedAdView.destroy()
            destroyAd(context)
            isLoaded = false
        }

    }

    fun showAdIn(context: Context, adLayout: ViewGroup) {
        try {
            val loadedAdView = adView ?: return
            // addView throws if the child already has a parent, so the banner is first taken out
            // of its old container. removeAllViews empties that whole container, not just the
            // banner.
            val parent = loadedAdView.parent as ViewGroup?
            parent?.removeAllViews()
            adLayout.removeAllViews()
            adLayout.addView(loadedAdView)
            if (listener != null) {
                listener!!.onVideoState(true)
            }
        } catch (e: Exception) {
            // Dropping the banner makes the next load request fetch a new one.
            AdManager.logError(context, e)
            destroyAd(context)
            if (listener != null) {
                listener!!.onVideoState(false)
            }
        }

    }
}
