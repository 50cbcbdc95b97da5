/*
 * Loads a full-screen interstitial for a mediation request, then shows it on request.
 * loadInterstitialAd uses the "parameter" server value directly as the unit id and starts an
 * asynchronous load. On success it stores the ad and the callback object from onSuccess, then
 * attaches a full-screen listener that forwards click, impression, open, close and show-failure
 * events. showAd needs both a stored ad and an Activity, and it reports a show failure through the
 * stored callback when either is missing. Failures during loading always go through the load
 * callback instead.
 */
package com.meta.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import l4.l_2;
import l4.m_2;

import logging.AdLogger;

import m4.c_2;
import m4.d_2;

import v4.e_2;
import v4.q_2;
import v4.r_2;
import v4.s_2;

public abstract class BaseCEAdxInterstitial extends BaseCEAdapter implements q_2 {
    /**
     * Null until a load succeeds, and each handler checks it before forwarding, so earlier events
     * are not passed on.
     */
    private r_2 mediationInterstitialAdCallback;
    private c_2 interstitialAd;

    @Override
    public void loadInterstitialAd(s_2 mediationInterstitialAdConfiguration, e_2<q_2, r_2> callback) {
        Context context = mediationInterstitialAdConfiguration.b();
        try {
            String serverParameter = mediationInterstitialAdConfiguration.c().getString("parameter");
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new l4.a_2(1, getTag() + ": Invalid serverParameter", getTag()));
            } else {
                // Unlike the rewarded adapter, this adapter uses the parameter as the unit id
                // unchanged, with no prefix added.
                AdLogger.getInstance().log(context, getTag() + ":load " + serverParameter);

                // The load is asynchronous, so this method returns at once and the outcome arrives
                // in onAdLoaded or onAdFailedToLoad below.
                c_2.load(context, serverParameter, new m4.a_2.a_3().c(), new d_2() {
                    @Override
                    public void onAdLoaded(c_2 interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                        // The qualifier is needed because the parameter of the same name shadows
                        // the field. Without it, the assignment would only change the parameter,
                        // and showAd would still see null.
                        BaseCEAdxInterstitial.this.interstitialAd = interstitialAd;
                        mediationInterstitialAdCallback = callback.onSuccess(BaseCEAdxInterstitial.this);

                        interstitialAd.setFullScreenContentCallback(new l_2() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                                if(mediationInterstitialAdCallback != null) {
                                    mediationInterstitialAdCallback.reportAdClicked();
                                }

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdDismissedFullScreenContent");
                                if(mediationInterstitialAdCallback != null) {
                                    // Dismissal only reports closing, because this format sends no
                                    // video or reward events.
                                    mediationInterstitialAdCallback.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(l4.a_2 adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdLogger.getInstance().log(context, getTag() + ":onAdFailedToShowFullScreenContent");
                                if(mediationInterstitialAdCallback != null) {
                                    mediationInterstitialAdCallback.onAdFailedToShow(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                                AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                                if(mediationInterstitialAdCallback != null) {
                                    mediationInterstitialAdCallback.reportAdImpression();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdShowedFullScreenContent");
                                if(mediationInterstitialAdCallback != null) {
                                    mediationInterstitialAdCallback.onAdOpened();
                                }
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                        // The SDK's error code is passed through unchanged, and its message is
                        // prefixed with the tag and a colon.
                        callback.onFailure(new l4.a_2(loadAdError.a(), getTag() + ":" + loadAdError.c(), getTag()));
                    }
                });
            }
        } catch (Throwable e) {
            // Catching Throwable means any failure while reading the configuration or starting the
            // load is reported as code 1 instead of propagating.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new l4.a_2(1, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(Context context) {
        AdLogger.getInstance().log(context, getTag() + ":showAd");
        // A context that is not an Activity cannot be used to show the ad, so it is reported as
        // show failure code 0. The loaded ad is kept for a later call.
        if(!(context instanceof Activity)) {
            if (mediationInterstitialAdCallback != null) {
                mediationInterstitialAdCallback.onAdFailedToShow(new l4.a_2(0, getTag() + ": context is not activity", getTag()));
            }
            return;
        }

        if (interstitialAd != null) {
            // No reward listener is passed here, and all events come back through the full-screen
            // listener attached at load time.
            interstitialAd.show((Activity) context);
        } else {
            if (mediationInterstitialAdCallback != null) {
                // Code 9 marks a show attempt before any successful load has stored an ad.
                mediationInterstitialAdCallback.onAdFailedToShow(new l4.a_2(9, getTag() + ": interstitialAd = null", getTag()));
            }
        }
    }
}
