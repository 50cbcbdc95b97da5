/*
 * Picks the layout id for a native ad. It returns the default layout unless adjust mode is on. In
 * adjust mode it returns one of two adjust layouts, chosen by a theme attribute.
 */
package app.ads2

import android.app.Activity
import android.util.TypedValue
import app.resid.LayoutIds2
import app.resid.StyleIds

object NativeAdSizeResolver {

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
            // Only a resolved data value of exactly 1 counts as set. Any exception during the
            // lookup also counts as set, which picks the themed adjust layout.
            typedValue.data == 1
        } catch (e: Exception) {
            true
        }
    }
}
