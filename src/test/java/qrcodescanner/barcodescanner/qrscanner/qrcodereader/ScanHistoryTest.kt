/*
 * Checks the history tab of the main screen and the favourites screen over scans inserted straight
 * through the DAO. Each test starts from an emptied table, stores rows with chosen groups,
 * timestamps, types and favourite flags, opens the history tab and reads the laid-out list, where
 * a header shows its title and a scan row its content text. Changes to the table made after the
 * screens opened are expected to reach them once settle runs, and the selection, delete
 * confirmation and type filter go through their dialogs.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resid.ViewIds
import app.scan.BarcodeFormatMapper
import app.scanhistory.ScanHistory
import barcode.result.ParseType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite.FavoriteActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity

/** The main screen's history tab over the stored scans, and the scanned favourites. */
@RunWith(RobolectricTestRunner::class)
class ScanHistoryTest {
    /**
     * A getter, so each use calls getDatabase again rather than keeping a field.
     */
    private val db get() = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext<App>())

    /**
     * Clears every history row before each test, so the list contents and the row count compared
     * below hold exactly.
     */
    @Before
    fun emptyHistory() = db.openHelper.writableDatabase.execSQL("delete from qr_scan_history")

    /**
     * The date string decides the header group and the time the order within it; favoriteTimestamp
     * gets the same time.
     */
    private fun store(text: String, date: String, time: Long, type: ParseType = ParseType.TEXT, favorite: Int = 0): ScanHistory {
        val scan = ScanHistory(timestamp = time, date = date, parsedFormat = type, result = text, isFavorite = favorite, favoriteTimestamp = time)
        // The id returned by insert is kept on the object, so a later update through the DAO
        // targets that same row.
        scan.id = runBlocking { db.getFavoriteDao().insert(scan) }
        return scan
    }

    /** The header titles and row texts of a list, laid out. */
    private fun rows(list: RecyclerView): List<String> {
        layOut(list)
        // Scan rows have a content text view and headers a title view; the elvis takes the content
        // text first and falls back to the title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it.findViewById<TextView>(ViewIds.contextText) ?: it.findViewById(ViewIds.title)).text.toString() }
    }

    private fun historyTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab is opened by clicking it, as a user would, and the result is awaited through
        // settle.
        main.findViewById<View>(ViewIds.tab_history).performClick()
        settle()
        return main
    }

    /**
     * Headers have no content text view, so the safe call yields null and they never match.
     */
    private fun row(list: RecyclerView, text: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(ViewIds.contextText)?.text == text }

    @Test
    fun scansAreGroupedByDateAndASelectedOneIsDeletedAfterTheConfirmation() {
        store("first", "2026:11:30", 1000)
        store("second", "2026:12:01", 2000)
        store("third", "2026:12:01", 3000)
        val main = historyTab()
        val list = main.findViewById<RecyclerView>(ViewIds.groupedList)
        // The newer group comes first, and within it the later timestamp, 3000 before 2000, so
        // third precedes second.
        assertEquals(listOf("2026:12:01", "third", "second", "2026:11:30", "first"), rows(list))

        // The first click enters selection mode, the row click selects it, and the second click
        // asks for confirmation of the delete.
        main.findViewById<View>(ViewIds.selectModeButton).performClick()
        row(list, "second").performClick()
        main.findViewById<View>(ViewIds.selectModeButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf("2026:12:01", "third", "2026:11:30", "first"), rows(list))
        // Three rows stored and one deleted leaves 3 - 1 = 2 rows in the table.
        assertEquals(3L - 1, db.openHelper.readableDatabase.compileStatement("select count(*) from qr_scan_history").simpleQueryForLong())
    }

    @Test
    fun theEmptyHistoryAndTheTypeFilter() {
        val main = historyTab()
        assertEquals(View.VISIBLE, main.findViewById<View>(ViewIds.emptyText).visibility)

        // These rows are stored after the tab is open, so they reach the list only if it follows
        // the table.
        store("plain words", "2026:12:01", 1000)
        store("https://example.org", "2026:12:01", 2000, ParseType.URI)
        settle()
        assertEquals(View.GONE, main.findViewById<View>(ViewIds.emptyText).visibility)
        main.findViewById<View>(ViewIds.filterButton).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the picker entry by comparing each item with the shown label for URI from
        // BarcodeFormatMapper; first throws if none matches.
        val uri = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it) == main.getString(BarcodeFormatMapper.getFormatLabelRes(ParseType.URI)) }
        shadowOf(picker.listView).performItemClick(uri)
        settle()
        // Only the URI scan and its group header remain after the filter.
        assertEquals(listOf("2026:12:01", "https://example.org"), rows(main.findViewById(ViewIds.groupedList)))
    }

    @Test
    fun aScanReopensItsResultAndAFavouriteIsListedUntilUnmarked() {
        val liked = store("liked scan", "2026:12:01", 1000, favorite = 1)
        val main = historyTab()
        // Tapping a stored row starts ScanResultActivity, whose result item must carry the stored
        // text.
        row(main.findViewById(ViewIds.groupedList), "liked scan").performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, opened.component!!.className)
        assertEquals("liked scan", Robolectric.buildActivity(ScanResultActivity::class.java, opened).setup().get().resultItem!!.text)

        // The favourite entry on the main screen starts FavoriteActivity, built here from the
        // intent it started.
        main.findViewById<View>(ViewIds.favoriteEntry).performClick()
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        val list = favorites.findViewById<RecyclerView>(ViewIds.recyclerView)
        assertEquals(listOf("liked scan"), rows(list))

        // The update relies on the id kept by store; with isFavorite set to 0 the favourites list
        // must empty once settled.
        runBlocking { db.getFavoriteDao().update(liked.copy(isFavorite = 0)) }
        settle()
        assertEquals(emptyList<String>(), rows(favorites.findViewById(ViewIds.recyclerView)))
    }
}
