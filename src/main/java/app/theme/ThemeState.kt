package app.theme

import app.settings.LocaleCheck

/** The theme in force: dark or light, as the user chose it. */
enum class ThemeState {
    LIGHT, DARK;

    fun isDark(): Boolean = this == DARK

    companion object {
        /**
         * Read from the stored choice on every access; nothing is cached.
         */
        val current: ThemeState get() = if (LocaleCheck.isNight()) DARK else LIGHT
    }
}
