/* Stand-in for Google Mobile Ads (not served here): loads succeed at once, show() runs the full-screen callbacks in order, no revenue. */
package com.google.android.gms.ads.nativead;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class MediaView extends FrameLayout {
    public MediaView(Context c) { super(c); }
    public MediaView(Context c, AttributeSet a) { super(c, a); }
    private com.google.android.gms.ads.MediaContent content;
    public void setMediaContent(com.google.android.gms.ads.MediaContent c) { content = c; }
    public com.google.android.gms.ads.MediaContent getMediaContent() { return content; }
}
