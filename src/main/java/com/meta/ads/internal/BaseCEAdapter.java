/*
 * A base class for the ad format adapters below. It reports initialization as succeeded at once
 * and ignores the passed configurations. It returns the fixed triple 6.16.0 as both adapter and
 * SDK version, and it makes each subclass supply the tag that prefixes its log lines and error
 * messages.
 */
package com.meta.ads.internal;

import android.content.Context;

import java.util.List;

import l4.y_2;

import v4.o_2;

public abstract class BaseCEAdapter extends v4.a_2 {

    @Override
    public void initialize(Context context,
                           v4.b_2 initializationCompleteCallback,
                           List<o_2> mediationConfigurations) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public y_2 getVersionInfo() {
        return new y_2(6, 16, 0);
    }

    @Override
    public y_2 getSDKVersionInfo() {
        return new y_2(6, 16, 0);
    }

    public abstract String getTag();

}
