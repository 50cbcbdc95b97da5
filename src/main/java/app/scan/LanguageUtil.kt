package app.scan

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/** The language the user chose in the app, and the context that shows the app in it. */
object LanguageUtil {
    /** The saved language tag, or "" to follow the system. */
    @JvmStatic
    fun getSavedLanguage(context: Context): String =
        context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "") ?: ""

    /**
     * The saved tag's locale, or the device's when nothing is saved.
     */
    @JvmStatic
    fun getDefaultLocale(context: Context): Locale {
        val saved = getSavedLanguage(context)
        return if (saved.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(saved)
    }

    /** A context whose configuration carries the given language; the context itself when it is "". */
    @JvmStatic
    fun wrapContext(context: Context, language: String): Context {
        if (language.isEmpty()) return context
        // A copy, so the original context's configuration is left unchanged.
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(language))
        // Only the returned context shows the language; the context passed in keeps its own.
        return context.createConfigurationContext(config)
    }

    /** Keeps [language] (a language tag) for the screens that start after this. */
    fun saveLanguage(context: Context, language: String) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language).apply()
    }
}
