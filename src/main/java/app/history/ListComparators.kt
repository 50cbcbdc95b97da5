package app.history

/** Newest created code first. */
class PrimaryListComparator : Comparator<HistoryItem> {
    /**
     * b before a reverses the order, so the larger timestamp sorts first.
     */
    override fun compare(a: HistoryItem, b: HistoryItem): Int = b.timestamp.compareTo(a.timestamp)
}

/** The favourite marked last first. */
class SecondaryListComparator : Comparator<HistoryItem> {
    /**
     * Items never marked keep favoriteTimestamp 0 and sort after every marked one.
     */
    override fun compare(a: HistoryItem, b: HistoryItem): Int = b.favoriteTimestamp.compareTo(a.favoriteTimestamp)
}
