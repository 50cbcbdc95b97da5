package app.history

import app.barcode.ContentType
import app.scan.DateUtils

/** A created code as the create history keeps it (a row of qr_create_history). */
data class HistoryItem(
    var id: Long = 0L,
    var timestamp: Long = System.currentTimeMillis(),
    var date: String = DateUtils.formatDateSimple(timestamp),
    var time: String = DateUtils.formatClock(timestamp),
    var contentType: ContentType = ContentType.Text,
    var content: String = "",
    var description: String? = null,
    var extraInfo: String? = null,
    var favorite: Int = 0,
    var favoriteTimestamp: Long = 0L
) {
    /** The same code: the same kind with the same content. */
    fun isSameAs(other: HistoryItem): Boolean = contentType == other.contentType && content == other.content
}
