/*
 * Loads a single native ad through the Google Mobile Ads AdLoader and binds it into an inflated
 * layout, built as either a card with a MediaView or a banner with an optional star rating. loadAd
 * registers setAdListener for lifecycle events and loadNativeAd for the ad itself, then marks the
 * request pending. onNativeAdLoaded stores the ad, clears the pending flag and hooks paid-event
 * reporting. showAd builds the view on its first call, keeps it in adView and reattaches it into
 * the caller's container. A click that reaches the base-class click limit detaches the view and
 * calls destroyAd, which releases the ad and view so a fresh load can run.
 */
package ads

import app.adsdk.AdManager
import app.adsdk.AdViewIds
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

abstract class NativeAdManager : BaseAdManager() {

    private var nativeAd: NativeAd? = null
    /**
     * The built NativeAdView is cached here. While it is non-null, loadAd refuses to start a new
     * request.
     */
    private var adView: View? = null

    /**
     * Passed to NativeAdOptions as the AdChoices placement on every request.
     */
    private var adChoicesPlacement: Int = 1
    /**
     * showAd compares this value with 3 to choose the card layout. Any other value selects the
     * banner layout.
     */
    private var layoutType: Int = 3

    /**
     * Open, so a subclass can fix the layout choice instead of relying on setLayoutType.
     */
    protected open fun getLayoutType(): Int = layoutType

    fun setLayoutType(value: Int) {
        layoutType = value
    }

    open fun isAdLoaded(): Boolean = nativeAd != null

    /**
     * Returns without requesting while a load is pending, an ad is held or a view is already
     * built. Each of these is cleared only by the load callbacks or by destroyAd.
     */
    fun loadAd(ctx: Context) {
        if (isLoaded) return

        if (isAdLoaded()) return

        if (adView != null) return

        val context = ctx.applicationContext

        if (isClickLimitReached(context)) {
            onLoadBlockedByClickLimit(context)
            return
        }

        try {
            val builder = AdLoader.Builder(context, getAdTag(context))
            setAdListener(context, builder)
            loadNativeAd(context, builder)
            // Set after loadAd has been called on the built loader. An exception thrown by any
            // earlier step skips this line and reaches the catch block, which reports onFailed.
            isLoaded = true
            AdManager.instance.log(context, "$logTag load")
        } catch (e: Exception) {
            e.printStackTrace()
            isLoaded = false
            listener?.onFailed("$logTag:${e.message}")
            AdManager.instance.logError(context, e)
        }
    }

    /**
     * Returns true only when a view was built and added to adLayout. Every false return first
     * reports onVideoState(false).
     */
    fun showAd(context: Context?, adLayout: ViewGroup): Boolean {
        if (context == null) {
            listener?.onVideoState(false)
            return false
        }
        val ctx = context.applicationContext

        if (nativeAd == null) {
            listener?.onVideoState(false)
            AdManager.instance.log(ctx, "$logTag: nativeAd is null")
            return false
        }

        try {
            // The view is built once per loaded ad and then reused, so calling showAd again moves
            // the same view into the new container.
            if (adView == null) {
                // Layout type 3 builds the card view, any other value the banner view
                adView = if (getLayoutType() == 3) {
                    // createCardView can return null, for example when the ad has no media
                    // content. In that case adView stays null and the else branch below reports
                    // failure.
                    createCardView(ctx, getCardLayoutId(), nativeAd!!)
                } else {
                    createBannerView(ctx, getBannerLayoutId(), nativeAd!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onVideoState(false)
            AdManager.instance.log(ctx, "$logTag: show failed ${e.message}")
            return false
        }

        if (adView != null) {
            try {
                adLayout.removeAllViews()
                // A View can have only one parent, so it is detached from any earlier container
                // before addView. The earlier container is cleared with removeAllViews, not only
                // of this view.
                val parent = adView?.parent as ViewGroup?
                if (parent != null) {
                    parent.removeAllViews()
                }
                adLayout.addView(adView)
                adView?.visibility = View.VISIBLE
                listener?.onVideoState(true)
                AdManager.instance.log(ctx, "$logTag: show success")
                return true
            } catch (e: Exception) {
                listener?.onVideoState(false)
                AdManager.instance.log(ctx, "$logTag: show failed ${e.message}")
                return false
            }
        } else {
            AdManager.instance.log(ctx, "$logTag: show failed view is null")
            listener?.onVideoState(false)
            return false
        }
    }

    /**
     * Destroys the SDK ad and drops the cached view and the pending flag, so the next loadAd
     * passes all three guards.
     */
    fun destroyAd(context: Context) {
        try {
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            adView = null
            isLoaded = false

            AdManager.instance.log(context, "$logTag:destroy")
        } catch (e: Exception) {
            AdManager.instance.logError(context, e)
            isLoaded = false
            adView = null
        }
    }

    /**
     * Wraps the inflated layout in a NativeAdView and registers its headline, body, call-to-action
     * and icon views. The layout must hold a TextView for each text asset and an ImageView for the
     * icon. Any missing view or failed cast is caught, logged, and turned into a null result.
     */
    private fun createCardView(
        context: Context,
        layoutId: Int,
        adData: NativeAd
    ): View? {
        return runCatching {
            val nativeAdView = LayoutInflater.from(context).inflate(layoutId, null)

            val mediaContent = adData.getMediaContent()
            // Without media content, the card is not built and null is returned.
            if (mediaContent == null) {
                null
            } else {
                val nativeView = NativeAdView(context)
                nativeView.addView(nativeAdView)
                nativeView.setHeadlineView(nativeAdView.findViewById(AdViewIds.headline))
                nativeView.setBodyView(nativeAdView.findViewById(AdViewIds.body))
                nativeView.setCallToActionView(nativeAdView.findViewById(AdViewIds.callToAction))
                nativeView.setIconView(nativeAdView.findViewById(AdViewIds.icon))

                val mediaView = nativeAdView.findViewById<ImageView>(AdViewIds.image)
                // The static image view is hidden, and the SDK MediaView added into the media
                // container below takes its place.
                mediaView.visibility = View.GONE

                val mediaPlaceholder = nativeAdView.findViewById<LinearLayout>(AdViewIds.mediaContainer)
                mediaPlaceholder.visibility = View.VISIBLE

                val realMediaView = MediaView(context)
                realMediaView.layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                mediaPlaceholder.addView(realMediaView)
                // Images that the MediaView adds as children get adjustViewBounds, so they keep
                // their aspect ratio within the WRAP_CONTENT height.
                realMediaView.setOnHierarchyChangeListener(ImageAdjustListener())

                nativeView.setMediaView(realMediaView)
                realMediaView.setMediaContent(mediaContent)

                (nativeView.headlineView as TextView).text = adData.headline

                (nativeView.bodyView as TextView).text = adData.body

                (nativeView.callToActionView as TextView).text = adData.callToAction

                val icon = adData.icon
                if (icon != null) {
                    (nativeView.iconView as ImageView).setImageDrawable(icon.drawable)
                } else {
                    (nativeView.iconView as ImageView).visibility = View.GONE
                }

                // setNativeAd is called after every asset view is registered and filled.
                nativeView.setNativeAd(adData)
                AdManager.instance.log(context, "$logTag get native card view success")
                nativeView
            }
        }.getOrElse { throwable ->
            AdManager.instance.logError(context, throwable)
            null
        }
    }

    /**
     * Builds the same text and icon bindings as the card, but with no media view. The layout may
     * also contain an optional star-rating view.
     */
    private fun createBannerView(
        context: Context,
        layoutId: Int,
        adData: NativeAd
    ): View? {
        return try {
            val nativeAdView = LayoutInflater.from(context).inflate(layoutId, null)

            val nativeView = NativeAdView(context.applicationContext)
            nativeView.addView(nativeAdView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            nativeView.setHeadlineView(nativeAdView.findViewById(AdViewIds.headline))
            nativeView.setBodyView(nativeAdView.findViewById(AdViewIds.body))
            nativeView.setCallToActionView(nativeAdView.findViewById(AdViewIds.callToAction))
            nativeView.setIconView(nativeAdView.findViewById(AdViewIds.icon))

            (nativeView.headlineView as TextView).text = adData.headline
            (nativeView.bodyView as TextView).text = adData.body
            (nativeView.callToActionView as TextView).text = adData.callToAction

            val icon = adData.icon
            if (icon != null) {
                (nativeView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (nativeView.iconView as ImageView).visibility = View.GONE
            }

            // A rating, when present, is shown in place of the body text
            val ratingView = nativeAdView.findViewById<View?>(AdViewIds.starRating)
            AdManager.instance.log(context, "rating ${adData.starRating}")
            // When the layout has no rating view, the body stays as inflated. When it has one, a
            // non-null rating shows the rating and hides the body, and a null rating hides the
            // rating and shows the body.
            if (ratingView != null) {
                if (adData.starRating != null) {
                    nativeView.starRatingView = ratingView
                    // The rating is written only when the view is a RatingBar. Any other view type
                    // is registered but left unchanged.
                    if (nativeView.starRatingView is RatingBar) {
                        (nativeView.starRatingView as RatingBar).rating =
                            adData.starRating?.toFloat() ?: 0f
                    }
                    if (nativeView.bodyView != null) {
                        nativeView.bodyView!!.visibility = View.GONE
                    }
                } else {
                    ratingView.visibility = View.GONE
                    if (nativeView.bodyView != null) {
                        nativeView.bodyView!!.visibility = View.VISIBLE
                    }
                }
            }

            nativeView.setNativeAd(adData)
            AdManager.instance.log(context, "$logTag get native banner view success")
            nativeView
        } catch (e: Throwable) {
            AdManager.instance.logError(context.applicationContext, e)
            null
        }
    }

    /**
     * Each loaded ad is routed to onNativeAdLoaded with the application context and this manager,
     * then the request is sent.
     */
    private fun loadNativeAd(context: Context, builder: AdLoader.Builder) {
        val ctx = context.applicationContext
        builder.forNativeAd { ad ->
            onNativeAdLoaded(ctx, this, ad)
        }
        builder.withNativeAdOptions(buildAdOptions())
        val adRequestBuilder = AdRequest.Builder()

        builder.build().loadAd(adRequestBuilder.build())
    }

    /**
     * Adds the lifecycle callbacks. Loaded ads themselves arrive through forNativeAd, so
     * onAdLoaded here only logs.
     */
    private fun setAdListener(context: Context, builder: AdLoader.Builder) {
        builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onOpen()
                AdManager.instance.log(context, "$logTag" + "::onAdClicked")
                if (context != null) {
                    recordClick(context)
                    // Once the click limit is reached the current ad is taken down
                    if (this@NativeAdManager.isClickLimitReached(context)) {
                        // The view is detached from its parent before destroyAd runs, because
                        // destroyAd sets adView to null and the view could no longer be found.
                        removeAdViewInstance(this@NativeAdManager)
                        this@NativeAdManager.destroyAd(context)
                    }
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onClose()
                AdManager.instance.log(context, "$logTag:onAdClosed")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Clears the pending flag so a later loadAd can retry.
                isLoaded = false
                listener?.onFailed(
                    "$logTag" + "::onAdFailedToLoad errorCode:" +
                            loadAdError.code + " -> " + loadAdError.message
                )
                AdManager.instance.log(
                    context, "$logTag" + "::onAdFailedToLoad errorCode:" +
                            loadAdError.code + " -> " + loadAdError.message
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener?.onImpression(context)
                AdManager.instance.log(context, "$logTag" + "::onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                AdManager.instance.log(context, "$logTag" + "::onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdManager.instance.log(context, "$logTag" + "::onAdOpened")
            }
        })
    }

    private fun buildAdOptions(): NativeAdOptions {
        val options = NativeAdOptions.Builder()
        options.setReturnUrlsForImageAssets(false)
        options.setRequestMultipleImages(false)
        options.setAdChoicesPlacement(adChoicesPlacement)
        options.setMediaAspectRatio(2)
        return options.build()
    }

    /**
     * Detaches the cached view from its parent but keeps the reference, so adView remains set.
     */
    private fun removeAdView() {
        try {
            if (adView != null) {
                val parent = adView!!.parent as ViewGroup?
                if (parent != null) {
                    parent.removeView(adView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun getBannerLayoutId(): Int

    abstract fun getCardLayoutId(): Int

    /**
     * Only additions are handled. Each ImageView child gets adjustViewBounds, and removals are
     * ignored.
     */
    class ImageAdjustListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {
        }
    }

    companion object {
        private fun removeAdViewInstance(manager: NativeAdManager) {
            manager.removeAdView()
        }

        /**
         * The response info is read null-safely, so a missing response passes a null adapter name.
         * The format label is always "NATIVE_CARD", whichever layout is used.
         */
        private fun reportPaidEvent(
            manager: NativeAdManager,
            context: Context,
            nativeAd: NativeAd,
            adValue: AdValue
        ) {
            val adTag = manager.getAdTag(context)
            val responseInfo = nativeAd.getResponseInfo()
            val payload = responseInfo?.mediationAdapterClassName
            manager.trackPaidImpression(context, adValue, adTag, payload, "NATIVE_CARD")
        }

        /**
         * Called for each ad that the loader delivers. It clears the pending flag and stores the
         * ad, which replaces any reference held before.
         */
        private fun onNativeAdLoaded(
            context: Context,
            manager: NativeAdManager,
            nativeAd: NativeAd?
        ) {
            AdManager.instance.log(context, "${manager.logTag} onNativeAdLoaded forNativeAd")
            manager.isLoaded = false
            manager.nativeAd = nativeAd
            // onLoaded is reported and paid-event tracking is attached only when an ad is present.
            if (nativeAd != null) {
                manager.listener?.onLoaded(context)
                nativeAd.onPaidEventListener =
                    OnPaidEventListener { adValue ->
                        reportPaidEvent(manager, context, nativeAd, adValue)
                    }
            }
        }
    }
}
