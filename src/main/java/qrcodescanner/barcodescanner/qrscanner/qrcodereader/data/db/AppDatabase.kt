/*
 * Provides a single process-wide Room database holding two DAOs, created lazily the first time
 * getDatabase is called and reused on every later call.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.history.HistoryDao
import app.scanhistory.ScanHistoryDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getHistoryDao(): HistoryDao
    abstract fun getFavoriteDao(): ScanHistoryDao

    companion object {
        const val TABLE_SCANHISTORY = "qr_scan_history"

        @Volatile
        private var instance: AppDatabase? = null

        private fun buildDatabase(context: Context): AppDatabase {
            // The application context keeps the database from holding an Activity alive;
            // fallbackToDestructiveMigration makes Room drop and recreate the tables when no
            // migration covers a schema version change, so stored rows are lost.
            return Room.databaseBuilder(context.applicationContext,
                AppDatabase::class.java,
                "qr4_db"
            ).fallbackToDestructiveMigration().build()

        }

        fun getDatabase(context: Context) : AppDatabase {
            if (instance == null) {
                synchronized(this) {
                    // Checked again under the lock because another thread may have built the
                    // instance between the first check and taking the lock.
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }

            return instance!!
        }
    }
}
