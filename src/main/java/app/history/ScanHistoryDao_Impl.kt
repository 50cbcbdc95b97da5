/*
 * Runs each HistoryDao call on Dispatchers.IO against the Room database's writable SQLite
 * connection. values and read map a HistoryItem to and from the qr_create_history columns. The
 * kind of code is stored by its enum name and read back with valueOf, falling back to Text for a
 * name not in ContentType.
 */
package app.history

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.barcode.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** [HistoryDao] over qr_create_history (written by hand: this build runs no annotation processor). */
class ScanHistoryDao_Impl(private val database: RoomDatabase) : HistoryDao {

    /**
     * A getter, so the writable database is fetched from the open helper on each use.
     */
    private val db get() = database.openHelper.writableDatabase

    override suspend fun getAll(): List<HistoryItem> = withContext(Dispatchers.IO) {
        // Rows come newest first, and use closes the cursor when reading ends.
        db.query("SELECT * FROM `qr_create_history` ORDER BY `timestamp` DESC").use { c ->
            val items = ArrayList<HistoryItem>(c.count)
            while (c.moveToNext()) items.add(read(c))
            items
        }
    }

    override suspend fun insert(item: HistoryItem): Long = withContext(Dispatchers.IO) {
        val values = values(item)
        // An item still at id 0 leaves the id column out of the row. With CONFLICT_REPLACE, a row
        // clashing on a key is replaced. The result is the new row id, or -1 on error.
        if (item.id == 0L) values.remove("id")
        db.insert("qr_create_history", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override suspend fun update(item: HistoryItem) {
        withContext(Dispatchers.IO) {
            db.update("qr_create_history", SQLiteDatabase.CONFLICT_REPLACE, values(item), "`id` = ?", arrayOf<Any>(item.id))
        }
    }

    override suspend fun delete(items: List<HistoryItem>) {
        withContext(Dispatchers.IO) {
            // One DELETE runs per item, matched by id; an id with no row deletes nothing.
            items.forEach { db.delete("qr_create_history", "`id` = ?", arrayOf<Any>(it.id)) }
        }
    }

    private fun values(item: HistoryItem) = ContentValues().apply {
        put("id", item.id)
        put("timestamp", item.timestamp)
        put("date", item.date)
        put("time", item.time)
        put("create_format", item.contentType.name)
        put("result_content", item.content)
        put("display_content", item.description)
        put("extra_content", item.extraInfo)
        put("is_favorite", item.favorite)
        put("favorite_timestamp", item.favoriteTimestamp)
    }

    private fun read(c: Cursor): HistoryItem {
        fun col(name: String) = c.getColumnIndexOrThrow(name)
        return HistoryItem(
            id = c.getLong(col("id")),
            timestamp = c.getLong(col("timestamp")),
            date = c.getString(col("date")),
            time = c.getString(col("time")),
            contentType = runCatching { ContentType.valueOf(c.getString(col("create_format"))) }.getOrDefault(ContentType.Text),
            content = c.getString(col("result_content")),
            description = c.getString(col("display_content")),
            extraInfo = c.getString(col("extra_content")),
            favorite = c.getInt(col("is_favorite")),
            favoriteTimestamp = c.getLong(col("favorite_timestamp"))
        )
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
