/*
 * Loads an ad through c_2.load using the server-supplied "parameter" string and forwards its
 * events to the mediation callbacks. loadRewardedAd either reports failure through the e_2
 * callback or, once the load succeeds, stores the c_2 instance and the y_2 returned by
 * callback.onSuccess in two fields. showAd and the full-screen callbacks then read those fields,
 * so showing only works after a successful load. Subclasses supply getTag, which prefixes every
 * log line and error message.
 */
package com.meta.ads.internal;

import a5.b_2;
import a5.c_2;
import a5.d_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import l4.a_2;
import l4.f_2;
import l4.l_2;
import l4.m_2;
import l4.s_2;

import logging.AdLogger;

import v4.e_2;
import v4.x_2;
import v4.y_2;
import v4.z_2;

public abstract class BaseCEAdxRewarded extends BaseCEAdapter implements x_2 {

    /**
     * Set only in onAdLoaded and null until then; showAd reports a null value as error code 9.
     */
    private c_2 rewardedAd;
    /**
     * Holds whatever callback.onSuccess returned. Every use checks for null, so events are dropped
     * without any report if it is null or the load has not finished.
     */
    private y_2 mediationRewardedAdCallback;

    @Override
    public void loadRewardedAd(z_2 adConfiguration, e_2<x_2, y_2> callback) {
        // Read before the try so the catch block can still log with it.
        Context context = adConfiguration.b();
        try {
            Bundle serverParameters = adConfiguration.c();
            String serverParameter = serverParameters.getString("parameter");

            // TextUtils.isEmpty covers both a missing key (null) and an empty value. Either one
            // fails with code 1; for tag "AdxAdapter" the message is "AdxAdapter: Invalid
            // serverParameter".
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new a_2(1, getTag() + ": Invalid serverParameter", getTag()));
            } else {

                AdLogger.getInstance().log(context, getTag() + ":load " + serverParameter);

                c_2.load(context, serverParameter, new f_2.a_2().c(), new d_2() {

                    @Override
                    public void onAdLoaded(c_2 ad) {
                        super.onAdLoaded(ad);
                        AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");

                        // Assigned before onSuccess, so showAd finds the ad even if it is called
                        // during onSuccess; mediationRewardedAdCallback is only set once onSuccess
                        // returns.
                        rewardedAd = ad;
                        mediationRewardedAdCallback = callback.onSuccess(BaseCEAdxRewarded.this);

                        // Attached after mediationRewardedAdCallback is set, so each event below
                        // can reach it.
                        rewardedAd.setFullScreenContentCallback(new l_2() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                                if (mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.reportAdClicked();
                                }
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal reports onVideoComplete and then onAdClosed, whether
                                // or not a reward was earned.
                                super.onAdDismissedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdDismissedFullScreenContent");
                                if (mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.onVideoComplete();
                                    mediationRewardedAdCallback.onAdClosed();

                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(a_2 adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdLogger.getInstance().log(context, getTag() + ":onAdFailedToShowFullScreenContent");
                                if (mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                                if (mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.reportAdImpression();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                AdLogger.getInstance().log(context, getTag() + ":onAdShowedFullScreenContent");
                                if (mediationRewardedAdCallback != null) {
                                    mediationRewardedAdCallback.onAdOpened();
                                    mediationRewardedAdCallback.onVideoStart();

                                }
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");

                        // Keeps the code from a() and prefixes the text from c() with the tag and
                        // a colon.
                        callback.onFailure(new a_2(loadAdError.a(), getTag() + ":" + loadAdError.c(), getTag()));
                    }
                });

            }

        } catch (Throwable e) {
            // Any Throwable raised while starting the load is logged and reported with code 1
            // instead of propagating; a null server Bundle is one case.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new a_2(1, getTag() + ":load error:" + e.getMessage(), getTag()));
        }

    }

    @Override
    public void showAd(Context context) {
        AdLogger.getInstance().log(context, getTag() + ":showAd");

        // A non-Activity context fails with code 0 before the stored ad is touched; null fails the
        // same way, because instanceof is false for null.
        if (!(context instanceof Activity)) {
            if (mediationRewardedAdCallback != null) {
                mediationRewardedAdCallback.onAdFailedToShow(new a_2(0, getTag() + ": context is not activity", getTag()));
            }
            return;
        }
        if (rewardedAd != null) {
            // The reward listener forwards each reward item unchanged. Other show events arrive
            // through the content callback set in onAdLoaded.
            rewardedAd.show((Activity) context, new s_2() {
                @Override
                public void onUserEarnedReward(b_2 rewardItem) {
                    if (mediationRewardedAdCallback != null) {
                        mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    }
                }
            });
        } else {
            if (mediationRewardedAdCallback != null) {
                // Reached when showAd runs before a successful load.
                mediationRewardedAdCallback.onAdFailedToShow(new a_2(9, getTag() + ": rewardedAd = null", getTag()));
            }
        }

    }


}
