/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
import android.content.Context;
import com.google.android.gms.ads.nativead.*;
public class AdLoader {
    private final Builder builder;
    private AdLoader(Builder b) { builder = b; }
    public void loadAd(AdRequest request) {
        // Calls back inside loadAd; the real loader answers later.
        if (builder.onLoaded != null) builder.onLoaded.onNativeAdLoaded(new NativeAd());
        if (builder.listener != null) builder.listener.onAdLoaded();
    }
    public boolean isLoading() { return false; }
    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded; private AdListener listener;
        public Builder(Context context, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { onLoaded = l; return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        public Builder withNativeAdOptions(NativeAdOptions o) { return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
