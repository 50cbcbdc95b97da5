/*
 * Loads a full-screen ad for a mediation layer and shows it on request. loadInterstitialAd turns
 * the "parameter" server value into a "ca-app-pub-" unit id and starts an asynchronous load. On
 * success it stores the loaded ad and attaches a content callback that forwards click, dismiss,
 * show-failure, impression and shown events. It then calls onSuccess and keeps the callback that
 * call returns. showAd depends on that stored ad and needs an Activity context; otherwise it
 * reports a show failure through the kept callback.
 */
package com.meta.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import l4.f_2;
import l4.l_2;
import l4.m_2;

import logging.AdLogger;

import v4.e_2;
import v4.q_2;
import v4.r_2;
import v4.s_2;

public abstract class BaseCEAdInterstitial extends BaseCEAdapter
        implements q_2 {
    /**
     * Stays null until onAdLoaded runs; showAd checks it before trying to show.
     */
    private u4.a_2 interstitialAd;
    /**
     * Assigned only after the content callback is attached and onSuccess returns, so any event
     * fired before then finds it null and is only logged.
     */
    private r_2 mediationInterstitialAdCallback;

    @Override
    public void loadInterstitialAd(s_2 adConfiguration,
                                   final e_2<q_2, r_2> loadCallback) {
        Context context = adConfiguration.b();
        try {
            Bundle serverParameters = adConfiguration.c();
            String serverParameter = serverParameters.getString("parameter");
            // A missing or empty value fails with code 1 before any load is started.
            if (TextUtils.isEmpty(serverParameter)) {
                loadCallback.onFailure(new l4.a_2(1, getTag() + ": " + "Invalid serverParameter", getTag()));
                return;
            }
            // Example: a parameter of "123/456" becomes "ca-app-pub-123/456", which is both logged
            // and used as the unit id.
            serverParameter = "ca-app-pub-" + serverParameter;
            AdLogger.getInstance().log(context, getTag() + ":load " + serverParameter);
            final Context finalContext = context;
            f_2 adRequest = new f_2.a_2().c();
            // The load is asynchronous, so this method returns before either callback runs, and
            // errors raised inside those callbacks are not caught by the surrounding try.
            u4.a_2.load(context, serverParameter, adRequest, new u4.b_2() {
                @Override
                public void onAdFailedToLoad(m_2 error) {
                    super.onAdFailedToLoad(error);
                    AdLogger.getInstance().log(finalContext, getTag() + ":onAdFailedToLoad");
                    // Reuses the error's a() value as the failure code and appends its c() value
                    // after the tag.
                    loadCallback.onFailure(new l4.a_2(error.a(), getTag() + ":" + error.c(), getTag()));
                }

                @Override
                public void onAdLoaded(u4.a_2 interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    AdLogger.getInstance().log(finalContext, getTag() + ":onAdLoaded");
                    // Stored before onSuccess is called, so the ad is already in place by the time
                    // the mediation layer holds this adapter and may call showAd.
                    BaseCEAdInterstitial.this.interstitialAd = interstitialAd;

                    interstitialAd.setFullScreenContentCallback(new l_2() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdLogger.getInstance().log(finalContext, getTag() + ":onAdClicked");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.reportAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AdLogger.getInstance().log(finalContext, getTag() + ":onAdDismissedFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(l4.a_2 adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdLogger.getInstance().log(finalContext, getTag() + ":onAdFailedToShowFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                // The show error object is passed on unchanged, not wrapped with
                                // the tag.
                                mediationInterstitialAdCallback.onAdFailedToShow(adError);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            AdLogger.getInstance().log(finalContext, getTag() + ":onAdImpression");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.reportAdImpression();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            AdLogger.getInstance().log(finalContext, getTag() + ":onAdShowedFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.onAdOpened();
                            }
                        }
                    });
                    // The cast result is the value every forwarder above checks for null.
                    mediationInterstitialAdCallback = (r_2) loadCallback.onSuccess(BaseCEAdInterstitial.this);
                }
            });
        } catch (Throwable error) {
            // Covers only synchronous setup errors, such as a null Bundle; the failure uses code 1
            // and the throwable's message.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + error.getMessage());
            loadCallback.onFailure(new l4.a_2(1, getTag() + ":load error:" + error.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(Context context) {
        AdLogger.getInstance().log(context, getTag() + ":showAd");
        // A non-Activity context fails with code 0 and nothing is shown; if no callback has been
        // kept yet, the failure is only logged.
        if (!(context instanceof Activity)) {
            if (mediationInterstitialAdCallback != null) {
                mediationInterstitialAdCallback.onAdFailedToShow(new l4.a_2(0, getTag() + ": " + "context is not activity", getTag()));
            }
            return;
        }
        // Reached only with an Activity. A null ad, for example when showAd comes before a
        // successful load, reports code 9 instead of showing.
        if (interstitialAd != null) {
            interstitialAd.show((Activity) context);
        } else {
            if (mediationInterstitialAdCallback != null) {
                mediationInterstitialAdCallback.onAdFailedToShow(new l4.a_2(9, getTag() + ": " + "interstitialAd = null", getTag()));
            }
        }
    }
}
