/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.nativead;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, starRatingView, advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;
    public NativeAdView(Context c) { super(c); }
    public NativeAdView(Context c, AttributeSet a) { super(c, a); }
    public View getHeadlineView() { return headlineView; } public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; } public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; } public void setCallToActionView(View v) { callToActionView = v; }
    public View getIconView() { return iconView; } public void setIconView(View v) { iconView = v; }
    public View getStarRatingView() { return starRatingView; } public void setStarRatingView(View v) { starRatingView = v; }
    public View getAdvertiserView() { return advertiserView; } public void setAdvertiserView(View v) { advertiserView = v; }
    public MediaView getMediaView() { return mediaView; } public void setMediaView(MediaView v) { mediaView = v; }
    /**
     * Only stores the ad here, whereas the Mobile Ads SDK also registers the asset views set above
     * for click and impression tracking.
     */
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
    public void destroy() { nativeAd = null; }
}
