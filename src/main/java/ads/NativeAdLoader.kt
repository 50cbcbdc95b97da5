/*
 * Loads one Google Mobile Ads native ad, inflates a caller-supplied layout wrapped in a
 * NativeAdView, and places that view in a container. loadAdInto is the entry point: it either
 * shows an already built view or, after the click-limit gate, builds an AdLoader.
 * registerAdListener and requestNativeAd attach that loader's callbacks. When an ad arrives,
 * onNativeAdLoaded stores it, builds the view through inflateAdView and, if a container was
 * passed, shows it with displayAd. nativeAd and adView together form the ready state. destroyAd
 * releases the ad and drops the view, and isLoaded marks a request in flight.
 */
package ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.adsdk.AdManager
import app.adsdk.AdViewIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * layoutId is read each time an ad is inflated. setLayoutId therefore affects only ads that arrive
 * later, not a view that is already built.
 */
abstract class NativeAdLoader(private var layoutId: Int) : BaseAdManager() {

    private var nativeAd: NativeAd? = null
    private var adView: View? = null

    /**
     * Not changed anywhere in this class; buildAdOptions reads it for every request.
     */
    private var adChoicesPlacement: Int = NativeAdOptions.ADCHOICES_TOP_RIGHT

    /**
     * Detaches [adView] from its current parent, if any.
     */
    private fun removeAdView() {
        try {
            val v = adView ?: return
            (v.parent as? ViewGroup)?.removeView(v)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * The callbacks use the application context. onAdLoaded here only clears isLoaded; the ad
     * itself arrives through the forNativeAd callback set in requestNativeAd.
     */
    private fun registerAdListener(context: Context, builder: AdLoader.Builder) {
        val ctx = context.applicationContext
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                isLoaded = false
                listener?.onFailed(adTag() + "::onAdFailedToLoad errorCode:" + adError.code + " -> " + adError.message)
                val adUnitId = getAdTag(ctx)
                AdManager.log(ctx, "${adTag()} :onAdFailedToLoad errorCode " + adError.code + " " + adError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                isLoaded = false
                AdManager.log(ctx, adTag() + "::onAdLoaded")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onOpen()
                recordClick(ctx)
                AdManager.log(ctx, adTag() + "::onAdClicked")
                // Once the recorded click reaches the limit, the view is detached and the ad
                // destroyed. isAdReady then turns false, and the next loadAdInto stops at the
                // click-limit gate.
                if (ctx != null && isClickLimitReached(ctx)) {
                    removeAdView()
                    destroyAd(ctx)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                // Impressions are forwarded to the listener as onClick, and clicks above as
                // onOpen.
                listener?.onClick()
                AdManager.log(ctx, adTag() + "::onAdImpression")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdManager.log(ctx, adTag() + "::onAdOpened")
            }


            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onClose()
                AdManager.log(ctx, adTag().toString() + ":onAdClosed")
            }
        })
    }

    private fun onNativeAdLoaded(ctx: Context, nativeAd: NativeAd, adContainer: ViewGroup?) {
        // isLoaded is cleared first, so a failure further down still lets a new load start.
        isLoaded = false
        AdManager.log(ctx, "${adTag()}onNativeAdLoaded forNativeAd")
        this@NativeAdLoader.nativeAd = nativeAd

        if (this@NativeAdLoader.nativeAd == null) {
            return
        }
        val adView = inflateAdView(ctx, layoutId, nativeAd)
        this@NativeAdLoader.adView = adView
        // A null view means inflateAdView caught an exception. destroyAd releases the ad so
        // isAdReady stays false, and the failure is reported to the listener.
        if (adView == null) {
            destroyAd(ctx)
            listener?.onFailed("${adTag()}:getAdView return null")
            AdManager.log(ctx, "${adTag()}load success, get view failed")
        } else {
            listener?.onLoaded(ctx)
            // Without a container the view is kept, and a later loadAdInto or displayAd call
            // attaches it.
            if (adContainer != null) {
                displayAd(adContainer)
            }
            AdManager.log(ctx, "${adTag()}load and get view sucess")
        }

        // Paid events use the format NATIVE_BANNER. The adapter name is null when responseInfo is
        // null.
        nativeAd.setOnPaidEventListener { adValue ->
            val adUnit = getAdTag(ctx)
            val info = nativeAd.responseInfo
            val adapterName = info?.mediationAdapterClassName
            trackPaidImpression(ctx, adValue, adUnit, adapterName, "NATIVE_BANNER")
        }
    }

    /**
     * Inflates the layout without a parent and wraps it in a NativeAdView at full width and
     * wrapped height. It binds headline, body, call-to-action and icon through the ids in
     * AdViewIds. The casts expect those views to exist with these widget types; a missing view or
     * a wrong type throws, is logged, and makes the method return null.
     */
    private fun inflateAdView(context: Context, layoutId: Int, nativeAd: NativeAd?): View? {
        try {
            val inflater = LayoutInflater.from(context)
            @SuppressLint("InflateParams") val layoutView = inflater.inflate(layoutId, null)
            val nativeAdView = NativeAdView(context.applicationContext)
            nativeAdView.addView(layoutView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            nativeAdView.headlineView = layoutView.findViewById(AdViewIds.headline)
            nativeAdView.bodyView = layoutView.findViewById(AdViewIds.body)
            nativeAdView.callToActionView = layoutView.findViewById(AdViewIds.callToAction)
            nativeAdView.iconView = layoutView.findViewById(AdViewIds.icon)
            (nativeAdView.headlineView as TextView).text = nativeAd!!.headline
            (nativeAdView.bodyView as TextView).setText(nativeAd.body)
            (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
            val icon = nativeAd.icon
            // With no icon asset the icon view is hidden rather than left empty.
            if (icon != null) {
                (nativeAdView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (nativeAdView.iconView as ImageView).visibility = View.GONE
            }

            val starRatingView = layoutView.findViewById<View>(AdViewIds.rating)
            AdManager.log(context,"rating ${nativeAd.starRating}")
            // The rating view is optional. When it exists and the ad has a rating, it takes the
            // body's place: for example, a starRating of 4.5 sets a RatingBar to 4.5 and hides the
            // body. When the ad has no rating, the rating view is hidden and the body shown.
            if (starRatingView != null) {
                if (nativeAd.starRating != null) {
                    nativeAdView.starRatingView = starRatingView

                    if (nativeAdView.starRatingView is RatingBar) {
                        val ratingBar =  nativeAdView.starRatingView as RatingBar
                        ratingBar.rating = nativeAd.starRating?.toFloat() ?: 0f
                    }
                    nativeAdView.bodyView?.visibility = View.GONE

                } else {
                    starRatingView.visibility = View.GONE
                    nativeAdView.bodyView?.visibility = View.VISIBLE
                }
            }

            // The ad is bound only after every asset view has been assigned.
            nativeAdView.setNativeAd(nativeAd)
            return nativeAdView
        } catch (e: Throwable) {
            AdManager.logError(context.applicationContext, e)
        }
        return null
    }

    /**
     * Options: single image, images loaded rather than returned as URLs, landscape media aspect
     * ratio, and AdChoices placed from adChoicesPlacement.
     */
    private fun buildAdOptions(): NativeAdOptions {
        val adOptions: NativeAdOptions
        val builder = NativeAdOptions.Builder()
        builder.setReturnUrlsForImageAssets(false)
        builder.setRequestMultipleImages(false)
        builder.setAdChoicesPlacement(adChoicesPlacement)
        builder.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
        adOptions = builder.build()
        return adOptions
    }

    /**
     * The forNativeAd callback and the options must be on the builder before build(), because the
     * built AdLoader sends the request. listener.onImpression is reported when the request is
     * sent.
     */
    private fun requestNativeAd(
        context: Context,
        builder: AdLoader.Builder,
        adContainer: ViewGroup?
    ) {
        val ctx = context.applicationContext
        builder.forNativeAd { nativeAd ->
            onNativeAdLoaded(ctx, nativeAd, adContainer)
        }
        builder.withNativeAdOptions(buildAdOptions())
        val adRequest = AdRequest.Builder().build()
        listener?.onImpression(ctx)
        val nativeAdFetcher = builder.build()
        nativeAdFetcher.loadAd(adRequest)
    }

    /**
     * Calls NativeAd.destroy and drops both references, so isAdReady becomes false. The view is
     * not removed from its parent here; removeAdView does that on the click-limit path.
     */
    fun destroyAd(context: Context) {
        try {
            isLoaded = false
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            adView = null
            AdManager.log(context, "${adTag()}:destroy")
        } catch (e: Exception) {
            e.printStackTrace()
            AdManager.logError(context, e)
            // adView is cleared even when destroy throws, so no view of a released ad is kept.
            adView = null
        }
    }

    /**
     * Does nothing when no view is held. Otherwise it empties the target container and the view's
     * current parent, then adds the view. Success reports onVideoState(true); an exception reports
     * false.
     */
    fun displayAd(adLayout: ViewGroup) {
        if (adView != null) {
            try {
                adLayout.removeAllViews()
                val parent = adView!!.parent
                if (parent != null) {
                    (parent as ViewGroup).removeAllViews()
                }
                adLayout.addView(adView)
                adView?.visibility = View.VISIBLE
                listener?.onVideoState(true)
            } catch (e: Exception) {
                listener?.onVideoState(false)
            }
        }
    }

    open fun isAdReady(): Boolean {
        // Ready means both the ad and its view are held. An ad whose inflation failed has been
        // destroyed and never counts.
        return nativeAd != null && adView != null
    }

    open fun loadAd(activity: Activity) {
        loadAdInto(activity, null)
    }

    /**
     * The checks run in order: a request in flight returns first, then an existing view is reused
     * for the container, then the click limit applies. A new AdLoader is built only after all
     * three pass. isLoaded is reset if building or starting the request throws, so a later call
     * can retry.
     */
    fun loadAdInto(ctx: Context, adContainer: ViewGroup?) {
        if (isLoaded) return
        if (isAdReady()) {
            if (adContainer != null) {
                displayAd(adContainer)
            }
            return
        }
        val context = ctx.applicationContext
        // Click-limit gate
        if (isClickLimitReached(context)) {
            onLoadBlockedByClickLimit(context)
            return
        }
        try {
            val adLoader = AdLoader.Builder(context, getAdTag(context))
            // Both helpers receive the original ctx but switch to its application context
            // themselves.
            registerAdListener(ctx, adLoader)
            requestNativeAd(ctx, adLoader,adContainer)
            AdManager.log(context, "${adTag()} load")
            isLoaded = true
        } catch (e: Exception) {
            e.printStackTrace()
            isLoaded = false
            listener?.onFailed("${adTag()}:" + e.message)
            AdManager.logError(context, e)
        }
    }

}
