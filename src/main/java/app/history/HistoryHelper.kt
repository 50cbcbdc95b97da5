/*
 * Keeps an in-memory copy of the history rows and splits it into two lists by the favorite field.
 * Loading starts in init on viewModelScope, and addOrUpdate waits for that load, while delete and
 * toggleFavorite act on the current list at once. Each change edits allHistoryList first, launches
 * the database write in a coroutine, then rebuilds the two lists with partitionLists. The getters
 * sort those lists in place on each call and return the same ArrayList objects, so callers see
 * later changes. getInstance hands out one shared instance.
 */
package app.history

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase
import java.util.ArrayList

class HistoryHelper(context: Context) : ViewModel() {

    private val historyDao = AppDatabase.getDatabase(context).getHistoryDao()
    var allHistoryList: ArrayList<HistoryItem> = arrayListOf()
    private var primaryList: ArrayList<HistoryItem> = arrayListOf()
    private var secondaryList: ArrayList<HistoryItem> = arrayListOf()

    /**
     * Handle of the initial load. The load's exception is caught inside it, so the job completes
     * even when the load fails.
     */
    private val loadJob: Job

    init {
        loadJob = viewModelScope.launch {
            try {
                val list = historyDao.getAll()
                // Replaces the list wholesale; addOrUpdate waits for this load.
                allHistoryList = ArrayList(list)
                partitionLists()
            } catch (e: Exception) {
                Logger.log(e, "CreateHistoryHelper init")
            }
        }
    }

    /**
     * Returns the id of the first item for which isSameAs matches, or null for null input or no
     * match.
     */
    private fun findExistingId(history: HistoryItem?): Long? {
        history?.let { item ->
            for (i in allHistoryList) {
                if (i.isSameAs(item)) {
                    return i.id
                }
            }
        }
        return null
    }


    private fun findExistingItem(history: HistoryItem?): HistoryItem? {
        history?.let { item ->
            for (i in allHistoryList) {
                if (i.isSameAs(item)) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Uses the same isSameAs scan as the two finders, so when this returns true, findExistingItem
     * returns a non-null item.
     */
    private fun containsItem(history: HistoryItem?): Boolean {
        history?.let { item ->
            for (i in allHistoryList) {
                if (i.isSameAs(item)) {
                    return true
                }
            }
        }
        return false
    }

    fun addOrUpdate(history: HistoryItem?) {
        if (history == null) return
        // Before the first load a stored row is not known yet: wait for it, so it is updated
        // rather than inserted again.
        if (!loadJob.isCompleted) {
            // The deferred call runs once the load has finished. If the load failed, it runs
            // against whatever the list then holds.
            viewModelScope.launch { loadJob.join(); addOrUpdate(history) }
            return
        }

        try {
            if (containsItem(history)) {
                val existingId = findExistingId(history)
                existingId?.let {

                    // The caller's object takes the stored id, so any later use of it points at
                    // the existing row.
                    history.id = it
                }
                val existing  = findExistingItem(history)
                existing?.let {
                    it.content = history.content
                    it.contentType = history.contentType
                    it.extraInfo = history.extraInfo
                }
                // Update if already exists: the stored item, so its favourite and date are kept
                viewModelScope.launch {
                    try {
                        // existing is the list's own object with the new content copied in, so its
                        // stored favorite and date go to the database unchanged.
                        historyDao.update(existing ?: history)
                    } catch (ex: Exception) {
                        Logger.log(ex)
                    }
                }
            } else {
                // Add if not found
                allHistoryList.add(history)
                // The item is already in the list, but its id is set only after the insert
                // returns. Until then it keeps whatever id the caller gave.
                viewModelScope.launch {
                    try {
                        val insertedId = historyDao.insert(history)
                        history.id = insertedId
                    } catch (ex: Exception) {
                        Logger.log(ex)
                    }
                }
            }
            // Partition into favorite/non-favorite
            partitionLists()

        } catch (ex: Exception) {
            Logger.log(ex)
        }
    }

    fun delete(historyList: List<HistoryItem>?) {
        historyList?.let { items ->
            try {
                for (item in items) {
                    // Removes every list item that isSameAs matches. The database delete gets the
                    // passed items exactly as given.
                    allHistoryList.removeIf { it.isSameAs(item) }
                }
                viewModelScope.launch {
                    try {
                        historyDao.delete(items)
                    } catch (ex: Exception) {
                        Logger.log(ex)
                    }
                }
                partitionLists()
            } catch (ex: Exception) {
                Logger.log(ex)
            }
        }
    }


    fun getSecondaryList(): ArrayList<HistoryItem> {
        // Sorts in place on each call, so the order holds only until the next partitionLists run.
        secondaryList.sortWith(SecondaryListComparator())
        return secondaryList
    }

    fun getPrimaryList(): ArrayList<HistoryItem> {
        primaryList.sortWith(PrimaryListComparator())
        return primaryList
    }

    fun toggleFavorite(history: HistoryItem?) {
        history?.let {
            try {
                val existingId = findExistingId(history)
                existingId?.let {

                    history.id = it
                }
                // Update in-memory list
                for ((index, item) in allHistoryList.withIndex()) {
                    // Matches by id, not isSameAs. When no stored item matched, the id stays as
                    // passed and only list items with that same id change. Stored content is
                    // copied back so the database update writes it along with the new favorite and
                    // date.
                    if (item.id == history.id) {
                        allHistoryList[index].favorite = history.favorite
                        allHistoryList[index].date = history.date
                        history.content = allHistoryList[index].content
                        history.contentType = allHistoryList[index].contentType
                        history.extraInfo = allHistoryList[index].extraInfo
                    }
                }

                // Update in database
                viewModelScope.launch {
                    try {
                        historyDao.update(history)
                    } catch (ex: Exception) {
                        Logger.log(ex)
                    }
                }

                // Partition lists
                partitionLists()
            } catch (ex: Exception) {
                Logger.log(ex)
            }
        }
    }

    /**
     * Clears and refills both lists from allHistoryList in list order. It runs after every change.
     */
    private fun partitionLists() {
        primaryList.clear()
        secondaryList.clear()
        for (item in allHistoryList) {
            // favorite == 0 marks a non-favorite item
            if (item.favorite == 0) {
                primaryList.add(item)
            } else {
                secondaryList.add(item)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: HistoryHelper? = null

        /**
         * Double-checked creation. The volatile field lets a thread that skips the lock see a
         * fully set instance. On later calls the context argument is unused.
         */
        fun getInstance(context: Context): HistoryHelper {
            // Return existing instance if already created
            instance?.let { return it }

            // Synchronize to prevent concurrent creation
            synchronized(this) {
                instance?.let { return it }

                // Create new instance if none exists
                val newInstance = HistoryHelper(context)
                instance = newInstance
                return newInstance
            }
        }
    }
}
