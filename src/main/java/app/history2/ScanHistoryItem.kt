package app.history2

import app.scanhistory.ScanHistory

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
) {
    companion object {
        /** The row of a stored scan: its display text (the result when it has none), kind, date and time. */
        fun of(scan: ScanHistory) = ScanHistoryItem(
            historyID = scan.id,
            result = scan.result,
            showContext = scan.displayContent.takeUnless { it.isNullOrEmpty() } ?: scan.result,
            parsedFormat = scan.parsedFormat.name,
            date = scan.date,
            time = scan.time,
            isFavorite = scan.isFavorite == 1,
            isFailResult = scan.failResultType == 100000
        )
    }
}
