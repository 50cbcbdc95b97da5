/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
import android.content.Context;
public final class AdSize {
    private final int width, height;
    public AdSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getWidthInPixels(Context c) { return Math.round(width * c.getResources().getDisplayMetrics().density); }
    public int getHeightInPixels(Context c) { return Math.round(height * c.getResources().getDisplayMetrics().density); }
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) { return new AdSize(width, Math.max(50, width / 8)); }
}
