/*
 * Loads a native ad for a mediation layer and returns it wrapped for that layer. loadNativeAd
 * derives a "ca-app-pub-" unit id from the "parameter" server value and passes the configuration's
 * f() value to the builder's f(). It then adds an event listener and a native-ad-loaded listener,
 * builds the loader and sends an empty request. The loaded NativeAd is wrapped in NativeAdWrapper
 * and passed to onSuccess, whose returned callback receives later click, close, impression and
 * open events.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;

import l4.c_2;
import l4.f_2;
import l4.m_2;

import logging.AdLogger;

import v4.d0_2;
import v4.e_2;
import v4.u_2;
import v4.v_2;

public abstract class BaseCEAdNative extends BaseCEAdapter {
    /**
     * Set only in onNativeAdLoaded from the value onSuccess returns; the forwarders drop events
     * while it is null.
     */
    private u_2 mediationNativeAdCallback;

    @Override
    public void loadNativeAd(v_2 adConfiguration,
                             final e_2<d0_2, u_2> loadCallback) {
        final Context context = adConfiguration.b();
        try {
            Bundle serverParameters = adConfiguration.c();
            String serverParameter = serverParameters.getString("parameter");
            // A missing or empty value fails with code 1, and no builder is created.
            if (TextUtils.isEmpty(serverParameter)) {
                loadCallback.onFailure(new l4.a_2(1, getTag() + ": " + "Invalid serverParameter", getTag()));
                return;
            }
            serverParameter = "ca-app-pub-" + serverParameter;
            AdLogger.getInstance().log(context, getTag() + ":load " + serverParameter);
            // The builder gets the application context, while the wrapper and log calls below use
            // the configuration's own context.
            l4.e_2.a_2 builder = new l4.e_2.a_2(context.getApplicationContext(), serverParameter);
            builder.f(adConfiguration.f());

            builder.e(new c_2() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdLogger.getInstance().log(context, getTag() + ":onAdClicked");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdLogger.getInstance().log(context, getTag() + ":onAdClosed");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(m_2 error) {
                    super.onAdFailedToLoad(error);
                    AdLogger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                    // Reuses the error's a() value as the failure code and appends its c() value
                    // after the tag.
                    loadCallback.onFailure(new l4.a_2(error.a(), getTag() + ":" + error.c(), getTag()));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    AdLogger.getInstance().log(context, getTag() + ":onAdImpression");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Success is not reported here; it is reported in onNativeAdLoaded, which
                    // receives the ad object.
                    AdLogger.getInstance().log(context, getTag() + ":onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AdLogger.getInstance().log(context, getTag() + ":onAdOpened");
                    if (mediationNativeAdCallback != null) {
                        // One open event is forwarded as both an opened and a left-application
                        // event on the kept callback.
                        mediationNativeAdCallback.onAdOpened();
                        mediationNativeAdCallback.onAdLeftApplication();
                    }
                }
            });
            builder.c(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdLogger.getInstance().log(context, getTag() + ":onNativeAdLoaded");
                    NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(context, nativeAd);
                    // The mediation layer receives the wrapper, not this adapter; the returned
                    // callback is cast and kept for the forwarders.
                    mediationNativeAdCallback = (u_2) loadCallback.onSuccess(nativeAdWrapper);
                }
            });

            f_2 adRequest = new f_2.a_2()
                    .c();
            // Builds the loader and starts the asynchronous request; the results arrive through
            // the listeners above.
            builder.a().a(adRequest);
        } catch (Throwable error) {
            // Catches only errors raised during setup; these fail with code 1 and the throwable's
            // message.
            AdLogger.getInstance().log(context, getTag() + ":load error:" + error.getMessage());
            loadCallback.onFailure(new l4.a_2(1, getTag() + ":load error:" + error.getMessage(), getTag()));
        }
    }
}
