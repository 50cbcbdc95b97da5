/*
 * Keeps scan history and favourites in the Room table and checks each new scan against in-memory
 * lists of known scans, so a repeated scan updates its earlier row instead of adding a new one.
 * Callers supply those lists through setLists or setFavorites. findOrStore searches them under a
 * lock on the companion object and adds unseen scans to them. addOrUpdate and toggleFavorite run
 * on the IO dispatcher and then write through the DAO, while the load methods return LiveData
 * queries.
 */
package app.scanhistory

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger as ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase

class ScanDataViewModel : ViewModel() {
    companion object {
        /**
         * Shared by every instance of this view model and replaced wholesale by setLists with
         * copies, so duplicate checks see whatever lists were last handed in.
         */
        private var historyScans = arrayListOf<ScanHistory>()
        /**
         * Holds cached scans whose isFavorite is not 0; historyScans holds those with 0.
         */
        private var favoriteScans = arrayListOf<ScanHistory>()
    }

    private var scanResults: LiveData<List<ScanHistory>> = MutableLiveData()

    /** storeIfNotExist 找到重复直接返回 */
    private fun findOrStore(scanHistory: ScanHistory): ScanHistory? {
        // The IO coroutines and setLists meet on the shared lists only under this lock.
        synchronized(ScanDataViewModel) {
            // Favourites are searched first, so a scan cached in both lists resolves to the
            // favourite copy.
            for (existedScan in favoriteScans)
                if (existedScan.isDuplicateOf(scanHistory))
                    return existedScan
            for (existedScan in historyScans)
                if (existedScan.isDuplicateOf(scanHistory))
                    return existedScan

            // On a miss the scan is cached by its flag, so the next identical scan finds it here.
            if (scanHistory.isFavorite == 0) historyScans.add(scanHistory)
            else favoriteScans.add(scanHistory)
            return null
        }
    }

    /** 添加历史 自动搜重OverWriteIt?Find:Store */
    fun addOrUpdate(context: Context, scanHistory: ScanHistory?) {
        if (scanHistory != null)
            viewModelScope.launch(Dispatchers.IO) {
                // isDuplicateOf would reject these scans anyway, and skipping findOrStore also
                // keeps them out of the cache.
                if (scanHistory.failResultType != 100000) {
                    val match: ScanHistory? = findOrStore(scanHistory)
                    if (match != null) {
                        // The new scan takes the match's row id and original time fields, so the
                        // update rewrites the earlier row; rescanning a code first seen yesterday
                        // keeps yesterday's date.
                        scanHistory.id = match.id
                        scanHistory.timestamp = match.timestamp
                        scanHistory.date = match.date
                        scanHistory.time = match.time
                        AppDatabase.getDatabase(context).getFavoriteDao().update(scanHistory)
                    } else {
                        // The cached scan takes its row id, so a later update or favourite reaches the row.
                        scanHistory.id = AppDatabase.getDatabase(context).getFavoriteDao().insert(scanHistory)
                    }
                } else {
                    // failResultType 为 100000 时不查重 直接插入新纪录
                    AppDatabase.getDatabase(context).getFavoriteDao().insert(scanHistory)
                }
            }
    }

    fun deleteList(context: Context, list: List<ScanHistory>?) {
        // A null or empty list launches nothing, and a failing delete is reported rather than
        // thrown out of the coroutine.
        if (!list.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    AppDatabase.getDatabase(context).getFavoriteDao().deleteAll(list)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }
    }

    fun loadHistory(context: Context): LiveData<List<ScanHistory>> = run {
        // Newest scans come first; the LiveData is also kept in scanResults.
        AppDatabase.getDatabase(context).getFavoriteDao().getAll().also { scanResults = it }
    }

    /**
     * Rows whose isFavorite is 1, newest favourite first.
     */
    fun loadFavorites(context: Context): LiveData<List<ScanHistory>> =
        AppDatabase.getDatabase(context).getFavoriteDao().getByFavorite(1)

    fun setFavorites(favorite: ArrayList<ScanHistory>) {
        // The copy keeps later edits by the caller out of the cache; history is left as it was.
        synchronized(ScanDataViewModel) { favoriteScans = ArrayList(favorite) }
    }

    fun setLists(favorite: ArrayList<ScanHistory>, history: ArrayList<ScanHistory>) {
        synchronized(ScanDataViewModel) {
            favoriteScans = ArrayList(favorite)
            historyScans = ArrayList(history)
        }
    }

    /** 把收藏状态和时间同步到已有的重复记录并更新 */
    fun toggleFavorite(context: Context, scanHistory: ScanHistory) {
        // Only an existing duplicate is given the new flag and time fields and written back,
        // through the cached object itself, so the cache and the row stay alike.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val match =
                    findOrStore(scanHistory)
                if (match != null) {
                    match.isFavorite = scanHistory.isFavorite
                    match.favoriteTimestamp = scanHistory.favoriteTimestamp
                    match.timestamp = scanHistory.timestamp
                    match.date = scanHistory.date
                    match.time = scanHistory.time
                    AppDatabase.getDatabase(context).getFavoriteDao().update(match)
                }
            }
        }
    }
}
