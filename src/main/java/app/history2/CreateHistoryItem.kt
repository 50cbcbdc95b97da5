package app.history2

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
)
