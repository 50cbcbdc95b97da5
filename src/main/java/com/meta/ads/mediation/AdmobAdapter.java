/*
 * Routes each ad format to a new anonymous subclass of the matching BaseCEAd loader and passes the
 * request and callback straight through. Each anonymous subclass overrides getTag to return this
 * adapter's getTag, so the loader's logs and error messages carry the adapter's name. No loader
 * instance is kept in a field here.
 */
package com.meta.ads.mediation;

import com.meta.ads.internal.BaseCEAdBanner;
import com.meta.ads.internal.BaseCEAdInterstitial;
import com.meta.ads.internal.BaseCEAdNative;
import com.meta.ads.internal.BaseCEAdRewarded;
import com.meta.ads.internal.BaseCEAdapter;

import v4.d0_2;
import v4.e_2;
import v4.k_2;
import v4.l_2;
import v4.m_2;
import v4.q_2;
import v4.r_2;
import v4.s_2;
import v4.u_2;
import v4.v_2;
import v4.x_2;
import v4.y_2;
import v4.z_2;

public class AdmobAdapter extends BaseCEAdapter {
    @Override
    public void loadBannerAd(m_2 adSize, e_2<k_2, l_2> listener) {
        new BaseCEAdBanner() {

            // Forwarding to the outer getTag matters because an anonymous class has no simple name
            // of its own.
            @Override
            public String getTag() {
                return AdmobAdapter.this.getTag();
            }
        }.loadBannerAd(adSize, listener);
    }


    @Override
    public String getTag() {
        // Uses the runtime class, so it returns "AdmobAdapter" here and a subclass's own name when
        // the class is extended.
        return this.getClass().getSimpleName();
    }

    @Override
    public void loadInterstitialAd(s_2 adConfiguration,
                                   e_2<q_2, r_2> callback) {
        new BaseCEAdInterstitial() {

            @Override
            public String getTag() {
                return AdmobAdapter.this.getTag();
            }
        }.loadInterstitialAd(adConfiguration, callback);
    }

    @Override
    public void loadNativeAd(v_2 configuration, e_2<d0_2, u_2> callback) {
        new BaseCEAdNative() {

            @Override
            public String getTag() {
                return AdmobAdapter.this.getTag();
            }
        }.loadNativeAd(configuration, callback);

    }

    @Override
    public void loadRewardedAd(z_2 adConfiguration,
                               e_2<x_2, y_2> callback) {
        new BaseCEAdRewarded() {

            @Override
            public String getTag() {
                return AdmobAdapter.this.getTag();
            }
        }.loadRewardedAd(adConfiguration, callback);
    }
}
