/*
 * Loads a native ad through a builder and forwards the ad listener's events to the mediation
 * layer. Success is reported from the native-ad listener, which wraps the loaded NativeAd in a
 * NativeAdWrapper, passes it to onSuccess and stores the returned callback. The generic onAdLoaded
 * override only logs. Click, impression, open and close events are forwarded only once that
 * callback is stored. Invalid parameters, load errors and thrown exceptions are each reported
 * through the load callback.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

import l4.c_2;
import l4.m_2;

import logging.AdLogger;

import v4.d0_2;
import v4.e_2;
import v4.u_2;
import v4.v_2;

public abstract class BaseCEAdxNative extends BaseCEAdapter {

    /**
     * Null until onNativeAdLoaded has run, and each listener handler checks it before forwarding.
     */
    private u_2 mediationNativeAdCallback;

    @Override
    public void loadNativeAd(v_2 nativeAdConfiguration, e_2<d0_2, u_2> callback) {
        Context context = nativeAdConfiguration.b();
        try {
            String serverParameter = nativeAdConfiguration.c().getString("parameter");
            if(TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new l4.a_2(1, getTag() + ": Invalid serverParameter", getTag()));
            } else {
                AdLogger.getInstance().log(context, getTag() + ":load " + serverParameter);

                // The builder is bound to the application context, while the configuration's own
                // context is still used for every log line.
                l4.e_2.a_2 builder = new l4.e_2.a_2(context.getApplicationContext(), serverParameter);
                // The options taken from the configuration are applied before the loader is built.
                builder.f(nativeAdConfiguration.f());
                builder.e(new c_2() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                        if(mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.reportAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLogger.getInstance().log(context, getTag() + ":onAdClosed");
                        if(mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                        callback.onFailure(new l4.a_2(loadAdError.a(), getTag() + ":" + loadAdError.c(), getTag()));
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                        if(mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.reportAdImpression();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLogger.getInstance().log(context, getTag() + ":onAdOpened");
                        if(mediationNativeAdCallback != null) {
                            mediationNativeAdCallback.onAdOpened();
                            mediationNativeAdCallback.onAdLeftApplication();
                        }
                    }
                });

                // This is the only place where onSuccess is called, so the mediation layer
                // receives the wrapper rather than the raw NativeAd. Its result replaces any
                // callback stored earlier.
                builder.c(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        AdLogger.getInstance().log(context, getTag() + ":onNativeAdLoaded");
                        NativeAdWrapper nativeAdMapper = new NativeAdWrapper(context, nativeAd);
                        mediationNativeAdCallback = callback.onSuccess(nativeAdMapper);

                    }
                });

                // Builds the loader and starts the asynchronous load with a newly built request. A
                // load error arrives in onAdFailedToLoad above and keeps the SDK's error code.
                builder.a().b(new m4.a_2.a_3().c());
            }
        } catch (Throwable e) {
            // Catching Throwable means any failure while reading the configuration or building the
            // loader reaches the load callback as code 1.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new l4.a_2(1, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }
}
