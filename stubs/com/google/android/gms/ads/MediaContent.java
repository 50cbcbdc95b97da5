/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
public class MediaContent {
    public float getAspectRatio() { return 16f / 9f; }
    public boolean hasVideoContent() { return false; }
}
