/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.interstitial;
import android.content.Context;
import com.google.android.gms.ads.*;
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) { callback.onAdLoaded(new InterstitialAd()); }
}
