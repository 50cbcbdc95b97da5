/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
import android.content.Context;
import android.widget.FrameLayout;
/** A banner: loadAd() reports a load at once to its listener. */
public class AdView extends FrameLayout {
    private AdListener listener; private String adUnitId; private AdSize adSize; private OnPaidEventListener paidListener;
    public AdView(Context context) { super(context); }
    public void setAdUnitId(String id) { adUnitId = id; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener l) { listener = l; }
    public AdListener getAdListener() { return listener; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    /**
     * Calls back inside loadAd; the real banner loads asynchronously.
     */
    public void loadAd(AdRequest request) { if (listener != null) { listener.onAdLoaded(); listener.onAdImpression(); } }
    public void destroy() { listener = null; }
}
