/*
 * Loads a banner view for a mediation request and returns it from getView. loadBannerAd creates a
 * new view sized from the configuration, sets the raw "parameter" value as its unit id with no
 * prefix, attaches a listener and starts the load. The mediation callback is obtained only when
 * the load succeeds, and click, impression, open and close events are forwarded through it
 * afterwards. Failures before or during the load go to the load callback.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import consent.ConsentManager;

import l4.c_2;
import l4.f_2;

import logging.AdLogger;

import v4.e_2;
import v4.k_2;
import v4.l_2;
import v4.m_2;

public abstract class BaseCEAdxBanner extends BaseCEAdapter implements k_2 {

    /**
     * Replaced on each loadBannerAd call. getView returns the view created last, even while its
     * load is pending or after it has failed.
     */
    private m4.b_2 adView;
    private l_2 mediationBannerAdCallback;


    @Override
    public View getView() {
        // Logging here happens only when ConsentManager.testAds is set.
        if (ConsentManager.testAds) {
            Log.e("ad_log", "getView");
        }
        return adView;
    }


    @Override
    public void loadBannerAd(m_2 mediationBannerAdConfiguration, e_2<k_2, l_2> callback) {
        Context context = mediationBannerAdConfiguration.b();
        try {
            String serverParameter = mediationBannerAdConfiguration.c().getString("parameter");
            if(TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new l4.a_2(1, getTag() + ": Invalid serverParameter", getTag()));
            } else {
                AdLogger.getInstance().log(context, getTag() + ":load");

                // A fresh view is created for every load, so a view returned earlier by getView is
                // no longer the one this adapter tracks.
                adView = new m4.b_2(context);
                adView.setAdSize(mediationBannerAdConfiguration.f());
                adView.setAdUnitId(serverParameter);
                AdLogger.getInstance().log(context, getTag() + ":" + adView.getAdUnitId());
                adView.setAdListener(new c_2() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                        if(mediationBannerAdCallback != null) {
                            mediationBannerAdCallback.reportAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLogger.getInstance().log(context, getTag() + ":onAdClosed");
                        if(mediationBannerAdCallback != null) {
                            mediationBannerAdCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(l4.m_2 loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                        callback.onFailure(new l4.a_2(loadAdError.a(), getTag() + ":" + loadAdError.c(), getTag()));
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                        if(mediationBannerAdCallback != null) {
                            mediationBannerAdCallback.reportAdImpression();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                        // onSuccess runs once for each successful load, and its result replaces
                        // any callback stored earlier.
                        mediationBannerAdCallback = callback.onSuccess(BaseCEAdxBanner.this);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLogger.getInstance().log(context, getTag() + ":onAdOpened");
                        if(mediationBannerAdCallback != null) {
                            // An opened banner is also reported as the user leaving the
                            // application, right after onAdOpened.
                            mediationBannerAdCallback.onAdOpened();
                            mediationBannerAdCallback.onAdLeftApplication();
                        }
                    }
                });
                // Starts the asynchronous load with a newly built request, and its outcome arrives
                // through the listener above. A thrown exception up to this point is caught below
                // and reported with code 1.
                adView.b(new f_2.a_2().c());
            }
        } catch (Throwable e) {
            AdLogger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new l4.a_2(1, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }
}
