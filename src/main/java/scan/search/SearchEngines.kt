package scan.search

/** The web search engines a result can be looked up with. */
object SearchEngines {
    enum class SearchEngine { Naver, Google, Yahoo, Bing, Duck, Ecosia, Yandex }
}
