package batchlist

/** One listed code: its text, its kind, an icon, when it was read, and whether it is checked. */
data class BatchItemUi(val text: String, val formatName: String, val icon: Int, val time: String, var checked: Boolean)
