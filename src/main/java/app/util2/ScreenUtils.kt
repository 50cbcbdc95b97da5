package app.util2

import android.content.Context

/**
 * Height is in pixels, width in dp, both truncated.
 */
object ScreenUtils {
    /** The screen's height in pixels. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen's width in dp. */
    fun getScreenWidth(context: Context): Int =
        (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()

    /**
     * Truncates: 1.5 dp at density 2.75 gives 4 px, not 4.125.
     */
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()
}
