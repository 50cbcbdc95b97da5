/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
import android.content.Context;
import com.google.android.gms.ads.initialization.*;
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) { listener.onInitializationComplete(new InitializationStatus()); }
    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}
