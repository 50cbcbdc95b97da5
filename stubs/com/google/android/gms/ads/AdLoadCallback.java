/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
