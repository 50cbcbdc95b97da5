/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.appopen;
import android.content.Context;
import com.google.android.gms.ads.*;
public class AppOpenAd extends FullScreenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) { callback.onAdLoaded(new AppOpenAd()); }
}
