package app.product

import android.content.Context

/** Whether scanned product codes are looked up (switched off in debug builds). */
object ParseProductModel {
    /**
     * Stored as "enabled" in the "product" preferences; apply() writes it in the background.
     */
    fun setEnabled(context: Context, enabled: Boolean) =
        context.getSharedPreferences("product", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply()
}
