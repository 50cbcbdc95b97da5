/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
public final class AdValue {
    public int getPrecisionType() { return 0; }
    public long getValueMicros() { return 0L; }
    public String getCurrencyCode() { return "USD"; }
}
