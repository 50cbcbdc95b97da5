/*
 * Chooses the layout id for result-page native ads by the same rule as NativeAdSizeResolver. It
 * uses the default layout when adjust mode is off, otherwise the themed or plain adjust layout
 * depending on a theme attribute.
 */
package app.ads2

import android.app.Activity
import android.util.TypedValue
import app.resid.LayoutIds2
import app.resid.StyleIds

object ResultAdSizeResolver {

    fun getAdSize(activity: Activity): Int {
        return resolveAdSize(activity)
    }

    private fun resolveAdSize(activity: Activity): Int {
        return if (LinkPolicy.shouldUseAdjustAd(activity)) {
            if (isThemeFlagSet(activity)) {
                LayoutIds2.nativeAdAdjustThemed
            } else {
                LayoutIds2.nativeAdAdjust
            }
        } else {
            LayoutIds2.nativeAdDefault
        }
    }

    private fun isThemeFlagSet(activity: Activity): Boolean {
        return try {
            val typedValue = TypedValue()
            val theme = activity.theme
            theme.resolveAttribute(StyleIds.nativeAdThemeFlag, typedValue, true)
            // A flag value of 1 selects the themed layout, and a failed lookup falls back to the
            // themed layout too.
            typedValue.data == 1
        } catch (e: Exception) {
            true
        }
    }
}
