package app.history2

data class ScanHistoryItem(
    val historyID: Long,
    val result: String,
    val showContext: String,
    val parsedFormat: String, // 用于存储 ParseType 的名称
    val date: String,
    val time: String,
    val isFavorite: Boolean = false,
    var isShowCheck: Boolean = false,
    var isCheck: Boolean = false,
    val isFailResult: Boolean = false,
    val failUrlLocal: String? = null,
)
