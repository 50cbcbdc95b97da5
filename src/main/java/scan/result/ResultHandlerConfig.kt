package scan.result

import scan.search.SearchEngines

/**
 * Settings a result handler reads. Every field has a default, so an empty config still works.
 */
class ResultHandlerConfig {
    var header: String = ""

    /**
     * 结果标题名
     */
    var label: String? = null

    /**
     * 结果使用的搜索引擎
     */
    var source: SearchEngines.SearchEngine = SearchEngines.SearchEngine.Google

    /**
     * 是否启用
     */
    var isEnabled: Boolean = true

    /**
     * 点击结果跳转到的activity
     */
    var activityClass: Class<*>? = null

    /** The country the result is for. */
    var country: String? = null

    /** Whether the result is one of a batch scan's. */
    var isBatch: Boolean = false
}
