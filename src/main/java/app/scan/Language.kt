package app.scan

import android.content.Context
import app.ads3.ConfigStore
import java.util.Locale

/** The app's languages, in the order of [app.config.LanguageAndEngineLists.languageNames]. */
object Language {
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

}
