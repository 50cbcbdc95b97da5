/*
 * Immutable holder that returns a drawable, its URI and its scale, all fixed in the constructor,
 * through the three d_2 getter overrides.
 */
package com.meta.ads.internal;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import o4.d_2;

public class MediatedNativeImage extends d_2 {

    private final Drawable drawable;
    private final double scale;
    private final Uri uri;

    /**
     * Values are stored as given, with no null checks.
     */
    public MediatedNativeImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
