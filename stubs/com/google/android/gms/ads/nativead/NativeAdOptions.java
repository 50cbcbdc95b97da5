/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.nativead;
public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0, ADCHOICES_TOP_RIGHT = 1, ADCHOICES_BOTTOM_RIGHT = 2, ADCHOICES_BOTTOM_LEFT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1, NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2, NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3, NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;
    public static final class Builder {
        /**
         * Settings are ignored here, unlike the SDK.
         */
        public Builder setAdChoicesPlacement(int p) { return this; }
        public Builder setMediaAspectRatio(int r) { return this; }
        public Builder setReturnUrlsForImageAssets(boolean b) { return this; }
        public Builder setRequestMultipleImages(boolean b) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
