package app.settings

import app.ads3.ConfigStore

/**
 * Holds only the dark-mode check that ThemeState reads.
 */
object LocaleCheck {
    /** True when the user chose dark mode (stored by the settings as ConfigStore's interstitial flag). */
    @JvmStatic
    fun isNight(): Boolean = ConfigStore.loadInterstitialEnabled()
}
