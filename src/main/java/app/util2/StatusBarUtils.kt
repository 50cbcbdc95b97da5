/*
 * Gives the status bar's height in pixels from the platform dimension, or 0 when there is none.
 */
package app.util2

import android.content.Context

object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
