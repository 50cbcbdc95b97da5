package app.util2

import android.util.Patterns

/**
 * Trimmed first, so surrounding spaces still match; null or blank is always false.
 */
object UrlChecker {
    /** True for a web address, with or without its scheme. */
    fun isUrl(text: String?): Boolean = !text.isNullOrBlank() && Patterns.WEB_URL.matcher(text.trim()).matches()
}
