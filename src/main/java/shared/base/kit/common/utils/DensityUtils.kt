/*
 * Converts dp to whole pixels, rounding half up: 10 dp at density 1.5 gives 15.
 */
package shared.base.kit.common.utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPxInt(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
}
