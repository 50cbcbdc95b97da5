/*
 * Suspend calls for reading, adding, changing and deleting create history rows.
 */
package app.history

/** The create history table. */
interface HistoryDao {
    suspend fun getAll(): List<HistoryItem>
    suspend fun insert(item: HistoryItem): Long
    suspend fun update(item: HistoryItem)
    suspend fun delete(items: List<HistoryItem>)
}
