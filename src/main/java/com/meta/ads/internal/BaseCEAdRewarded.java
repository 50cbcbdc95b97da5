/*
 * Loads a full-screen rewarded ad for a mediation request, shows it later, and relays its events
 * to the mediation layer. loadRewardedAd builds the ad unit id from the "parameter" server value
 * and starts an asynchronous load. On success it stores both the loaded ad and the callback object
 * that onSuccess returns, and showAd then needs that stored ad plus an Activity. Every load
 * failure goes through the load callback: a bad parameter, an SDK error or a thrown exception.
 * Show and lifecycle events go through the stored callback, which stays null until a load
 * succeeds.
 */
package com.meta.ads.internal;

import a5.c_2;
import a5.d_2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import l4.f_2;
import l4.l_2;
import l4.m_2;
import l4.s_2;

import logging.AdLogger;

import v4.e_2;
import v4.x_2;
import v4.y_2;
import v4.z_2;

public abstract class BaseCEAdRewarded extends BaseCEAdapter implements x_2 {
    /**
     * Set only from onSuccess in onAdLoaded. Every use checks it for null, so events that arrive
     * before a successful load are logged but not forwarded.
     */
    private y_2 mediationRewardedAdCallback;
    private c_2 rewardedAd;

    @Override
    public void loadRewardedAd(z_2 rewarded_ad_configuration,
                               e_2<x_2,
                               y_2> callback) {
        Context context = rewarded_ad_configuration.b();
        try {
            // A null or empty value fails the TextUtils check below and is reported with error
            // code 1, and no load is started.
            String serverParameter = rewarded_ad_configuration.c().getString("parameter");
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new l4.a_2(1, getTag() + ": Invalid serverParameter", getTag()));
            } else {
                // The server parameter carries the ad unit id without its "ca-app-pub-" prefix.
                final String adUnitId = "ca-app-pub-" + serverParameter;
                AdLogger.getInstance().log(context, getTag() + ":load " + adUnitId);

                // The load is asynchronous, so this method returns at once and the result arrives
                // through one of the two overrides below. For example, a parameter of "123/456" is
                // loaded as the unit id "ca-app-pub-123/456".
                c_2.load(context, adUnitId, new f_2.a_2().c(), new d_2() {
                    @Override
                    public void onAdLoaded(c_2 ad) {
                        super.onAdLoaded(ad);
                        AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                        // The ad and the mediation callback are both stored before the full-screen
                        // listener is attached, so every handler below can forward to
                        // mediationRewardedAdCallback.
                        rewardedAd = ad;
                        mediationRewardedAdCallback = callback.onSuccess(BaseCEAdRewarded.this);

                        ad.setFullScreenContentCallback(new l_2() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                                AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                                if(mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.reportAdClicked();
                                }

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdDismissedFullScreenContent");
                                if(mediationRewardedAdCallback != null) {
                                    // Every dismissal reports video completion before closing,
                                    // with no check of how much was played. The reward itself is
                                    // forwarded only by the listener passed to show in showAd.
                                    mediationRewardedAdCallback.onVideoComplete();
                                    mediationRewardedAdCallback.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(l4.a_2 adError) {
                                // Called when ad fails to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdLogger.getInstance().log(context, getTag() + ":onAdFailedToShowFullScreenContent");
                                if(mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                                AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                                if(mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.reportAdImpression();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdShowedFullScreenContent");
                                if(mediationRewardedAdCallback != null) {
                                    // A shown ad maps to two mediation events, opened and then
                                    // video start, in that order.
                                    mediationRewardedAdCallback.onAdOpened();
                                    mediationRewardedAdCallback.onVideoStart();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 error) {
                        super.onAdFailedToLoad(error);
                        AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                        // The SDK's error code is kept and its message is prefixed with the tag.
                        // For example, code 3 with message "No fill" under tag "R" is reported as
                        // code 3, "R:No fill".
                        callback.onFailure(new l4.a_2(error.a(), getTag() + ":" + error.c(), getTag()));
                    }
                });

            }
        } catch (Throwable e) {
            // Catching Throwable means any failure while reading the configuration or starting the
            // load, Errors included, reaches the mediation callback as code 1 instead of
            // propagating.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new l4.a_2(1, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(Context context) {
        AdLogger.getInstance().log(context, getTag() + ":showAd");
        // A context that is not an Activity is reported as a show failure with code 0. The stored
        // ad is kept, so a later call with an Activity can still show it.
        if (!(context instanceof Activity)) {
            if (mediationRewardedAdCallback != null) {
                mediationRewardedAdCallback.onAdFailedToShow(new l4.a_2(0, getTag() + ": context is not activity", getTag()));
            }
            return;
        }

        if (rewardedAd != null) {
            // The listener given to show is the only path by which reward items reach the
            // mediation layer.
            rewardedAd.show((Activity) context, new s_2() {
                @Override
                public void onUserEarnedReward(a5.b_2 rewardItem) {
                    // Handle the reward.
                    if (mediationRewardedAdCallback != null) {
                        mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    }
                }
            });
        } else {
            if (mediationRewardedAdCallback != null) {
                // Code 9 marks a show attempt made while no ad has been stored, that is, before
                // any successful load.
                mediationRewardedAdCallback.onAdFailedToShow(new l4.a_2(9, getTag() + ": rewardedAd = null", getTag()));
            }
        }
    }
}
