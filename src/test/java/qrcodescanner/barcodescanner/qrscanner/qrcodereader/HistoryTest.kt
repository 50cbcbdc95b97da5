/*
 * Drives the create history and favourites screens with real rows. Codes are made through
 * TextCreatorActivity or written straight to HistoryHelper. The screens are then opened the way
 * the app opens them, and their laid-out RecyclerViews are searched by text. The main looper is
 * idled after writes and before reads. Deletion goes through select mode and a confirmation
 * dialog, and the filter through a dialog list. Favourites go through toggleFavorite, and results
 * are checked both on screen and in storage.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.barcode.ContentType
import app.history.HistoryHelper
import app.history.HistoryItem
import app.resid.ViewIds
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TextCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.create.CreateHistoryActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite.FavoriteActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

/** The created codes' history and favourites, reached from the create tab. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * A getter, so each use calls getInstance again with the application context rather than
     * holding one instance.
     */
    private val history get() = HistoryHelper.getInstance(ApplicationProvider.getApplicationContext<App>())

    /**
     * Types the text and clicks the action button, then idles the main looper before the test goes
     * on.
     */
    private fun create(text: String) {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<EditText>(ViewIds.etInput).setText(text)
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Delegates to the View overload of layOut with the activity's whole window.
     */
    private fun layOut(activity: Activity) = layOut(activity.window.decorView)

    /** The history screen as the create tab's history tile opens it. */
    private fun openHistory(): CreateHistoryActivity {
        // The history is reached from MainActivity's create tab, where the first tile of the
        // create menu opens it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.tab_create).performClick()
        ShadowLooper.idleMainLooper()
        layOut(main)
        main.findViewById<RecyclerView>(ViewIds.createMenuList).getChildAt(0).performClick()
        val screen = Robolectric.buildActivity(CreateHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        layOut(screen)
        return screen
    }

    private fun rows(screen: CreateHistoryActivity) = screen.findViewById<RecyclerView>(ViewIds.groupedList)

    @Test
    fun createdCodesAreListedAndOneIsDeletedAfterTheConfirmation() {
        create("first code")
        create("second code")
        val screen = openHistory()
        assertTrue(texts(rows(screen)).containsAll(listOf("first code", "second code")))

        // The select-mode button is clicked twice: once to enter selection, and again with a row
        // picked, which asks for confirmation before deleting.
        screen.findViewById<View>(ViewIds.selectModeButton).performClick()
        layOut(screen)
        val list = rows(screen)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "first code" in texts(it) }.performClick()
        screen.findViewById<View>(ViewIds.selectModeButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        layOut(screen)
        // The deletion is checked on screen here and in storage below.
        assertFalse("first code" in texts(rows(screen)))
        assertTrue("second code" in texts(rows(screen)))
        assertFalse(history.allHistoryList.any { it.content == "first code" })
    }

    @Test
    fun theKindFilterTheEmptyListAndReopeningAnItem() {
        // Everything stored is cleared first, so the list is empty and the empty view must show.
        history.delete(history.allHistoryList.toList())
        ShadowLooper.idleMainLooper()
        val empty = openHistory()
        assertEquals(View.VISIBLE, empty.findViewById<View>(ViewIds.emptyGroup).visibility)

        create("plain words")
        history.addOrUpdate(HistoryItem(contentType = ContentType.Tel, content = "tel:123", description = "123"))
        val screen = openHistory()
        screen.findViewById<View>(ViewIds.filterButton).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The Tel row is found by its label text, not its position, so the order of the filter
        // list does not matter.
        val telRow = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it) == screen.getString(R.string.label_tel) }
        shadowOf(picker.listView).performItemClick(telRow)
        ShadowLooper.idleMainLooper()
        layOut(screen)
        // Only the two known contents are kept before comparing, so other rows don't affect the
        // check. After filtering by Tel, only "123" must remain.
        assertEquals(listOf("123"), texts(rows(screen)).filter { it == "123" || it == "plain words" })

        val list = rows(screen)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "123" in texts(it) }.performClick()
        val reopened = shadowOf(screen).nextStartedActivity
        assertEquals(CreateResultActivity::class.java.name, reopened.component!!.className)
        // Reopening passes the stored content, "tel:123", not the shown description "123".
        assertEquals("tel:123", reopened.getStringExtra("content"))
    }

    @Test
    fun favouritesAreListedUntilTheyAreUnmarked() {
        val item = HistoryItem(contentType = ContentType.Text, content = "liked", description = "liked")
        history.addOrUpdate(item)
        // toggleFavorite takes the new state from the copy passed in: favorite 1 with a timestamp
        // marks it.
        history.toggleFavorite(item.copy(favorite = 1, favoriteTimestamp = 1L))
        ShadowLooper.idleMainLooper()
        // Made again, the code stays a favourite where it is stored
        history.addOrUpdate(HistoryItem(contentType = ContentType.Text, content = "liked", description = "liked"))
        settle()
        val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext<App>()).openHelper.readableDatabase
        // Read straight from the table, is_favorite must stay 1 even though the later add carried
        // no favourite mark.
        assertEquals(1L, db.compileStatement("select is_favorite from qr_create_history where result_content = 'liked'").simpleQueryForLong())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start queues an intent on the host, and the first one, for the created favourites, is
        // taken before the second start.
        FavoriteActivity.start(host, false)
        val intent = shadowOf(host).nextStartedActivity
        // A later start for the scanned favourites leaves the first screen on the created ones.
        FavoriteActivity.start(host, true)
        // The screen is built from the first intent, so it must list the created favourites.
        val favorites = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get()
        layOut(favorites)
        assertTrue("liked" in texts(favorites.findViewById(ViewIds.recyclerView)))

        // favorite 0 unmarks the item, and the screen is built again from the same intent to see
        // the change.
        history.toggleFavorite(item.copy(favorite = 0))
        ShadowLooper.idleMainLooper()
        val after = Robolectric.buildActivity(FavoriteActivity::class.java, intent).setup().get()
        layOut(after)
        assertFalse("liked" in texts(after.findViewById(ViewIds.recyclerView)))
    }
}
