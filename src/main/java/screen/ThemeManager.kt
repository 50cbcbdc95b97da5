/*
 * Reports dark mode exactly as LocaleCheck.isNight reports night.
 */
package screen

import app.settings.LocaleCheck

object ThemeManager {
    @JvmStatic
    fun isDarkMode(): Boolean = LocaleCheck.isNight()
}
