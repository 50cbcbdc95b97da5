package app.util2

import android.content.Context
import android.view.View

/**
 * Reads the resolved layout direction, so it follows the context's configured locale.
 */
object RtlLocale {
    /** True when the context's language is written right to left. */
    @JvmStatic
    fun isRtlLanguage(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
