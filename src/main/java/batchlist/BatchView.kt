package batchlist

/** The batch list screen, as its adapter tells it what the user did. */
interface BatchView {
    /** A row was opened: type 1 as its result, any other as a created code. */
    fun onItemAction(pos: Int, type: Int)

    /** A row's check changed. */
    fun onDataChanged(pos: Int, type: Int)

    /**
     * Called after every single check change.
     */
    fun syncSelectAll()
}
