/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.nativead;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.MediaContent;
public class NativeAd {
    public abstract static class Image { public abstract Drawable getDrawable(); }
    public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd ad); }
    private OnPaidEventListener paidListener;
    /**
     * Fixed texts here; the SDK returns the served ad's.
     */
    public String getHeadline() { return "Ad"; }
    public String getBody() { return "Stand-in ad"; }
    public String getCallToAction() { return "Open"; }
    public Image getIcon() { return null; }
    public Double getStarRating() { return null; }
    public MediaContent getMediaContent() { return new MediaContent(); }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    public void destroy() {}
}
