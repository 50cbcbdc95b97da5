/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.initialization;
public interface OnInitializationCompleteListener { void onInitializationComplete(InitializationStatus status); }
