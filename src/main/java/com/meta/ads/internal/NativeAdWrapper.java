/*
 * Wraps a Google NativeAd as a d0_2. The constructor copies its text fields, rating, store,
 * advertiser, aspect ratio, icon, images, price and extras through the d0_2 setters, turning each
 * image into a MediatedNativeImage. The view hooks call the d0_2 base first and log only when
 * ConsentManager.testAds is set. trackViews also binds the original NativeAd to a NativeAdView
 * container.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import consent.ConsentManager;

import o4.d_2;

import v4.d0_2;

public class NativeAdWrapper extends d0_2 {
    private NativeAd nativeAd;

    public NativeAdWrapper(Context context, NativeAd ad){
        super();
        nativeAd = ad;
        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setCallToAction(nativeAd.getCallToAction());
        setStarRating(nativeAd.getStarRating());
        setStore(nativeAd.getStore());
        setAdvertiser(nativeAd.getAdvertiser());
        setAdChoicesContent(getAdChoicesContent());
        // Media content and icon are optional, so the aspect ratio and icon are set only when
        // present.
        if (nativeAd.getMediaContent() != null) {
            setMediaContentAspectRatio(nativeAd.getMediaContent().getAspectRatio());
        }
        if (nativeAd.getIcon() != null) {
            NativeAd.Image icon = nativeAd.getIcon();
            setIcon(new MediatedNativeImage(icon.getDrawable(), icon.getUri(),
                    icon.getScale()));
        }

        // Each image becomes a MediatedNativeImage with the same drawable, URI and scale.
        List<d_2> mappedImages = new ArrayList<>();
        for (NativeAd.Image image : nativeAd.getImages()) {
            mappedImages.add(new MediatedNativeImage(image.getDrawable(), image.getUri(),
                    image.getScale()));
        }
        setImages(mappedImages);

        // Price and extras are passed on only when non-null.
        if (nativeAd.getPrice() != null) {
            setPrice(nativeAd.getPrice());
        }
        if (nativeAd.getExtras() != null) {
            setExtras(nativeAd.getExtras());
        }

        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    @Override
    public void handleClick(View view) {
        super.handleClick(view);
        if (ConsentManager.testAds) {
            Log.e("ad_log", "handleClick");
        }
    }

    @Override
    public boolean hasVideoContent() {
        // Logs on every call, unlike the other hooks.
        Log.e("ad_log", "hasVideoContent");
        try {
            if (nativeAd != null) {
                // If getMediaContent() returns null, calling a() throws, and the catch makes the
                // method return false.
                return nativeAd.getMediaContent().a();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void recordImpression() {
        super.recordImpression();
        if (ConsentManager.testAds) {
            Log.e("ad_log", "recordImpression");
        }
    }

    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews,
                           Map<String, View> nonClickableAssetViews) {
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews);
        if (ConsentManager.testAds) {
            Log.e("ad_log", "trackViews");
        }
        // Only a NativeAdView container gets the NativeAd attached; any other view is tracked by
        // the base call alone.
        if (containerView instanceof NativeAdView) {
            ((NativeAdView) containerView).setNativeAd(nativeAd);
        }
    }

    @Override
    public void untrackView(View view) {
        super.untrackView(view);
        if (ConsentManager.testAds) {
            Log.e("ad_log", "untrackView");
        }
    }

}
