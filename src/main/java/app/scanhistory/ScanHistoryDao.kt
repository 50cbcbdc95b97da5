/*
 * Declares the Room queries over the scan history table, with suspending writes and LiveData
 * reads.
 */
package app.scanhistory

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase

@Dao
interface ScanHistoryDao {
    /** Returns the new row id. */
    @Insert
    suspend fun insert(scanHistory: ScanHistory): Long

    /**
     * Room re-emits this list whenever the table changes.
     */
    @Query("select * from ${AppDatabase.TABLE_SCANHISTORY} order by timestamp desc")
    fun getAll(): LiveData<List<ScanHistory>>

    @Query("select * from ${AppDatabase.TABLE_SCANHISTORY} where isFavorite = :favorite order by favoriteTimestamp desc")
    fun getByFavorite(favorite: Int): LiveData<List<ScanHistory>>

    /**
     * Room finds the row by primary key, so the argument needs the id from an earlier insert or
     * match.
     */
    @Update
    suspend fun update(scanHistory: ScanHistory)

    /**
     * Each listed row is deleted by primary key.
     */
    @Delete
    suspend fun deleteAll(list: List<ScanHistory>)
}
