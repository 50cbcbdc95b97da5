/*
 * Loads a banner for a mediation layer and hands this adapter back as the banner once loading
 * succeeds. loadBannerAd reads the "parameter" server value and prefixes it with "ca-app-pub-" to
 * form the ad unit id. It then builds adView, attaches a listener and sends a request. The
 * listener forwards click, close, impression and open events to the callback that onSuccess
 * returns. getView returns the same adView, so it yields a view only after loadBannerAd has run.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import consent.ConsentManager;

import l4.c_2;
import l4.f_2;
import l4.i_2;

import logging.AdLogger;

import v4.e_2;
import v4.k_2;
import v4.l_2;
import v4.m_2;

public abstract class BaseCEAdBanner extends BaseCEAdapter
        implements k_2 {
    /**
     * Created anew on each successful pass through setup; before the first load it is null, and
     * getView returns it as is.
     */
    private i_2 adView;
    /**
     * Set only from the value onSuccess returns in onAdLoaded; the event forwarders check it for
     * null, so events that arrive before a successful load are only logged.
     */
    private l_2 mediationBannerAdCallback;

    @Override
    public View getView() {
        // Logs only when the consent manager's testAds flag is set; the return value does not
        // depend on it.
        if (ConsentManager.testAds) {
            Log.e("ad_log", "getView");
        }
        return adView;
    }

    @Override
    public void loadBannerAd(m_2 adConfiguration,
                             final e_2<k_2, l_2> loadCallback) {
        final Context context = adConfiguration.b();
        try {
            Bundle serverParameters = adConfiguration.c();
            String serverParameter = serverParameters.getString("parameter");
            // An absent key and an empty string both fail here with code 1 before any view is
            // built, so adView keeps whatever it held before.
            if (TextUtils.isEmpty(serverParameter)) {
                loadCallback.onFailure(new l4.a_2(1, getTag() + ": " + "Invalid serverParameter", getTag()));
                return;
            }
            AdLogger.getInstance().log(context, getTag() + ":load");
            adView = new i_2(context);
            adView.setAdSize(adConfiguration.f());
            // Example: a parameter of "123/456" yields the unit id "ca-app-pub-123/456".
            adView.setAdUnitId("ca-app-pub-" + serverParameter);
            AdLogger.getInstance().log(context, getTag() + ":" + adView.getAdUnitId());
            adView.setAdListener(new c_2() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdLogger.getInstance().log(context, getTag() + ":onAdClosed");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(l4.m_2 loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                    // Reuses the load error's a() value as the failure code and appends its c()
                    // value after the tag in the message.
                    loadCallback.onFailure(new l4.a_2(loadAdError.a(), getTag() + ":" + loadAdError.c(), getTag()));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                    // Reports this adapter as the loaded banner; the returned object is cast to
                    // l_2 and kept so that later events can be forwarded.
                    mediationBannerAdCallback = (l_2) loadCallback.onSuccess(BaseCEAdBanner.this);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AdLogger.getInstance().log(context, getTag() + ":onAdOpened");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.onAdOpened();
                    }
                }
            });
            f_2 adRequest = new f_2.a_2()
                    .c();
            // The request is built with no settings, and its result arrives later through the
            // listener above, not through this call.
            adView.b(adRequest);
        } catch (Throwable error) {
            // Any throwable during setup, such as a null Bundle reaching getString, becomes a
            // failure with code 1 that carries the throwable's message.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + error.getMessage());
            loadCallback.onFailure(new l4.a_2(1, getTag() + ":load error:" + error.getMessage(), getTag()));
        }
    }
}
