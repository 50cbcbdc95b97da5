package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config.LanguageAndEngineLists
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SelectLanguageActivity
import app.ads3.ConfigStore
import java.util.Locale

/** The app's languages, in the order of [app.config.LanguageAndEngineLists.languageNames]. */
object Language {
    /**
     * A tag's place here is the language's index, matching LanguageCode and languageNames;
     * reordering breaks saved choices.
     */
    private val tags = arrayOf(
        "en", "ar", "bn", "de", "es", "fr", "hi", "it", "ja", "ko", "in", "ms",
        "nl", "pt", "ru", "sv", "th", "tr", "uk", "vi", "zh-CN", "zh-TW", "fa", "pl"
    )

    /** The index of the language the user chose; -1 when none was chosen. */
    fun getLanguage(context: Context): Int = ConfigStore.loadCachedVersion()

    /** The locale of the language at [index]; the device's own for an index out of the list. */
    fun getLocale(index: Int): Locale =
        if (index in tags.indices) Locale.forLanguageTag(tags[index]) else Locale.getDefault()

    /** The chosen language's place in the list; the first (English) when none was chosen. */
    fun languageIndex(context: Context): Int = getLanguage(context).takeIf { it in tags.indices } ?: 0

    /** Opens the language screen; [onOpened] runs once it is started. */
    fun open(activity: Activity?, onOpened: () -> Unit) {
        // Without an activity nothing opens and onOpened is not called.
        activity ?: return
        activity.startActivity(Intent(activity, SelectLanguageActivity::class.java))
        // Runs right after the start request, not once the screen is shown.
        onOpened()
    }

    /** Keeps the chosen language: its place in the list for the app's own lookups, its tag for the screens' locale. */
    fun saveLanguage(context: Context, code: LanguageCode?) {
        code ?: return
        // The index goes into ConfigStore's cached-version slot, where getLanguage reads it back.
        ConfigStore.saveCachedVersion(code.index)
        // The tag is what LanguageUtil turns into the locale of screens started after this.
        LanguageUtil.saveLanguage(context, tags[code.index])
    }

    /**
     * The languages of the language screen, each at its place in [LanguageAndEngineLists.languageNames]. Those the
     * screen names by number or as regional take the list's remaining places in order.
     */
    enum class LanguageCode(val index: Int) {
        /**
         * Each index must match the tag at that place in tags and the name in languageNames.
         */
        ENGLISH(0), RTL_FIRST(1), FIFTH(2), GERMAN(3), EIGHTH(4), FRENCH(5), THIRTEENTH(6), ITALIAN(7), JAPANESE(8),
        KOREAN(9), REGIONAL_FIRST(10), REGIONAL_SECOND(11), FOURTEENTH(12), FIFTEENTH(13), SIXTEENTH(14),
        SEVENTEENTH(15), EIGHTEENTH(16), NINETEENTH(17), TWENTIETH(18), TWENTY_FIRST(19), SIMPLIFIED_CHINESE(20),
        TRADITIONAL_CHINESE(21), RTL_SECOND(22), TWENTY_SECOND(23);

        /**
         * languageNames must hold at least 24 names, or the last entries throw.
         */
        fun getDisplayName(): String = LanguageAndEngineLists.languageNames[index]
    }
}
