/*
 * Holds fixed display lists: 24 language names, each written in its own language or script, and 6
 * search engine names.
 */
package app.config

object LanguageAndEngineLists {
    /**
     * Array leaves its elements writable even though the reference is val, so any caller can
     * change this shared list.
     */
    val languageNames: Array<String> = arrayOf<String>(
        "English",
        "العربية",
        "বাংলা",
        "Deutsch",
        "Español",
        "Français",
        "हिंदी",
        "Italiano",
        "日本語",
        "한국어",
        "Indonesia",
        "Melayu",
        "Nederlands",
        "Português",
        "Русский",
        "Svenska",
        "ภาษาไทย",
        "Türkçe",
        "Український",
        "Việt",
        "简体中文",
        "繁體中文",
        "فارسی",
        "Polski"
    )

    val searchEngineNames: Array<String> =
        arrayOf<String>("Google", "Bing", "Yahoo", "DuckDuckGo", "Ecosia", "Yandex")
}
