/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads;
public class ResponseInfo {
    public String getMediationAdapterClassName() { return "stand-in"; }
    public String getResponseId() { return "stand-in"; }
}
