package app.history2

import app.history.HistoryItem

data class CreateHistoryItem (
    val historyID: Long,
    val result: String,
    val showContext: String,
    val createFormat: String,
    val date: String,
    val time: String,
    val isFavorite: Boolean = false,
    var isShowCheck: Boolean = false,
    var isCheck: Boolean= false
) {
    companion object {
        /** The row of a created code: its description (the content when it has none, so each row has display text),
         * kind, date and time. */
        fun of(item: HistoryItem, isFavorite: Boolean = false) = CreateHistoryItem(
            historyID = item.id,
            result = item.content,
            showContext = item.description.takeUnless { it.isNullOrEmpty() } ?: item.content,
            createFormat = item.contentType.name,
            date = item.date,
            time = item.time,
            isFavorite = isFavorite
        )
    }
}
