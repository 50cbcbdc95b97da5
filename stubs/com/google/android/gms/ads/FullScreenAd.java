/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
import android.app.Activity;
/** Shared part of the stand-in full-screen ads: show() runs the callbacks in the order the SDK does. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        if (c == null) return;
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
        // Closes at once; the real ad waits for the user.
        c.onAdDismissedFullScreenContent();
    }
}
