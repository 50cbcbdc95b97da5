package scan.search

import scan.result.ResultBuilder

/** The web search engines a result can be looked up with. */
object SearchEngines {
    /**
     * Each url ends with its query parameter's '=', so the search text is appended straight after
     * it.
     */
    enum class SearchEngine(val url: String) {
        Naver("https://search.naver.com/search.naver?query="),
        Google("https://www.google.com/search?q="),
        Yahoo("https://search.yahoo.com/search?p="),
        Bing("https://www.bing.com/search?q="),
        Duck("https://duckduckgo.com/?q="),
        Ecosia("https://www.ecosia.org/search?q="),
        Yandex("https://yandex.com/search/?text=");

        /**
         * Matching is by prefix in declaration order, so the first entry whose name starts a
         * settings name wins.
         */
        companion object {
            /** The engine a settings name stands for ("DuckDuckGo" is [Duck]); Google when none does. */
            fun of(name: String?): SearchEngine = entries.firstOrNull { name?.startsWith(it.name) == true } ?: Google
        }
    }

    /** Opens [url] (the shop page a lookup found) for the page's result; nothing for an empty one. */
    fun search(builder: ResultBuilder, url: String?) {
        // A null url returns before open is called.
        builder.open(url ?: return)
    }
}
