/*
 * Drives the result page of scanned codes end to end. The scan helper opens a page the way the
 * scan tab does: ResultActions.open starts an intent on one shared host activity, the page is
 * built from that intent, the main looper is idled and the page laid out so its lists have
 * children. Tests then tap action tiles or list rows and read the intents the page starts. The
 * rows helper reads the history table directly, polling because the history write is not awaited;
 * settings changed through ConfigStore apply to the scans that follow in the same test.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ads3.ConfigStore
import app.result.ResultActions
import app.resid.ViewIds
import barcode.BarcodeResult
import com.google.zxing.BarcodeFormat
import menu.ResultMenuItem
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
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.AppDatabase
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity
import app.wifi.WifiDialogFragment
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory

/** The result page of a scanned code: what it shows, the intents of its actions, and the scan history it writes. */
@RunWith(RobolectricTestRunner::class)
class ResultTest {
    /**
     * One host per test instance; every scan in a test starts its intent here, and each
     * nextStartedActivity call takes the oldest one not yet read.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Opens the result page of a camera scan the way the scan tab does. */
    private fun scan(text: String): ScanResultActivity {
        // ResultActions.open only starts an intent; building and showing the page is done on the
        // next lines.
        ResultActions.open(host, BarcodeResult(format = BarcodeFormat.QR_CODE, text = text), ResultActions.Source.CAMERA)
        val page = Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Posted main-thread work, such as filling the lists, runs only once the looper is idled.
        ShadowLooper.idleMainLooper()
        // RecyclerViews make no child views until laid out, so without this the action and row
        // lookups find nothing.
        page.findViewById<View>(ViewIds.content_view).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        return page
    }

    /**
     * Matches a tile by its shown text against the title resource; first throws
     * NoSuchElementException if no tile carries that title.
     */
    private fun tapAction(page: Activity, title: Int) {
        val actions = page.findViewById<RecyclerView>(ViewIds.resultActions)
        (0 until actions.childCount).map { actions.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.text).text == page.getString(title) }.performClick()
    }

    /** The history rows of a scanned text, with their favourite flags, once the history has written them. */
    private fun rows(text: String): List<Int> {
        // Reads through Room's open helper with raw SQL, so the check sees the stored favourite
        // column itself.
        val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).openHelper.readableDatabase
        // The history write is not awaited by scan, so the query is retried up to 50 times, 100 ms
        // apart, about 5 seconds in all; an empty list means no row appeared in that time.
        repeat(50) {
            db.query("select is_favorite from qr_scan_history where result_content = ?", arrayOf(text)).use { c ->
                val rows = generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
                // repeat and use are inline, so this returns from rows itself, and use still
                // closes the cursor.
                if (rows.isNotEmpty()) return rows
            }
            Thread.sleep(100)
        }
        return emptyList()
    }

    @Test
    fun aScannedWifiCodeShowsItsNetworkOffersToConnectAndIsKeptInTheHistory() {
        val page = scan("WIFI:S:home;T:WPA;P:secret;;")
        assertTrue(texts(page.findViewById(ViewIds.resultList)).contains("home"))
        // For a WPA network the connect action is expected to open the system add-networks
        // settings screen.
        tapAction(page, ResultMenuItem.CONNECT_WIFI.getTitleRes())
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, shadowOf(page).nextStartedActivity.action)
        // One row holding 0 means the scan was stored once and not as a favourite.
        assertEquals(listOf(0), rows("WIFI:S:home;T:WPA;P:secret;;"))

        // A WEP network gets the Wi-Fi settings dialog, which stays when the screen is recreated
        ResultActions.open(host, BarcodeResult(format = BarcodeFormat.QR_CODE, text = "WIFI:S:old;T:WEP;P:key;;"), ResultActions.Source.CAMERA)
        // The controller is kept, not just the activity, so the page can be recreated below.
        val wep = Robolectric.buildActivity(ScanResultActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        wep.get().findViewById<View>(ViewIds.content_view).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        tapAction(wep.get(), ResultMenuItem.CONNECT_WIFI.getTitleRes())
        ShadowLooper.idleMainLooper()
        // After recreation the dialog must come back through the fragment manager, so the check
        // runs on the new activity.
        wep.recreate()
        assertTrue(wep.get().supportFragmentManager.fragments.any { it is WifiDialogFragment })
    }

    @Test
    fun eachKindOffersItsActionAsTheMatchingIntent() {
        // Builds a handler straight on the host without any result page, so the started intent is
        // read from the host.
        fun intentOf(text: String, item: ResultMenuItem): Intent {
            ResultHandlerFactory.create(host, BarcodeResult(format = BarcodeFormat.QR_CODE, text = text), ResultHandlerConfig())
                .handleAction(item)
            return shadowOf(host).nextStartedActivity
        }
        intentOf("https://example.org/a", ResultMenuItem.OPEN).let {
            assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.org/a", it.dataString)
        }
        assertEquals("tel:+123456", intentOf("tel:+123456", ResultMenuItem.CALL).dataString)
        intentOf("mailto:jane@example.org?subject=Hi", ResultMenuItem.EMAIL).let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // EXTRA_EMAIL carries an array of addresses; exactly one is expected.
            assertEquals("jane@example.org", it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            assertEquals("Hi", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }
        intentOf("smsto:123:Hi there", ResultMenuItem.SMS).let {
            // The number goes in the data and the text in the sms_body extra.
            assertEquals("smsto:123", it.dataString); assertEquals("Hi there", it.getStringExtra("sms_body"))
        }
        assertEquals("geo:1.5,2.5", intentOf("geo:1.5,2.5", ResultMenuItem.MAP).dataString)
        intentOf("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nTEL:+123456\nEND:VCARD", ResultMenuItem.ADD_CONTACT).let {
            assertEquals(Intent.ACTION_INSERT, it.action); assertEquals("+123456", it.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        }
        intentOf("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20260101T100000Z\nEND:VEVENT", ResultMenuItem.ADD_EVENT).let {
            // An event is added through an insert on the calendar events URI, with the summary as
            // the title extra.
            assertEquals(CalendarContract.Events.CONTENT_URI, it.data); assertEquals("Meet", it.getStringExtra(CalendarContract.Events.TITLE))
        }
    }

    @Test
    fun theWebSearchUsesTheChosenEngineAndAutoCopyCopiesOnlyWhenOn() {
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        val plain = scan("just words")
        // Auto-copy is off before any setting change here, so opening a result leaves the
        // clipboard empty.
        assertFalse(clipboard.hasPrimaryClip())
        tapAction(plain, ResultMenuItem.WEB_SEARCH.getTitleRes())
        // The default engine builds a search address with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=just%20words", shadowOf(plain).nextStartedActivity.dataString)

        // Both settings are changed before the next scan, so that scan is copied on opening and
        // searched with the new engine.
        ConfigStore.setSearchEngine("DuckDuckGo")
        ConfigStore.setAutoCopyOn(true)
        val searched = scan("more words")
        assertEquals("more words", clipboard.primaryClip!!.getItemAt(0).text)
        tapAction(searched, ResultMenuItem.WEB_SEARCH.getTitleRes())
        assertEquals("https://duckduckgo.com/?q=more%20words", shadowOf(searched).nextStartedActivity.dataString)
    }

    @Test
    fun aRepeatedScanUpdatesItsRowAndItsFavouriteReachesTheRow() {
        scan("tel:+123456")
        assertEquals(1, rows("tel:+123456").size)
        val again = scan("tel:+123456")
        // rows returns as soon as any row exists, so without this pause a second row written late
        // would be missed.
        Thread.sleep(300)
        assertEquals(1, rows("tel:+123456").size)
        // NewInstanceFactory makes the view model without arguments, scoped to the second page.
        val viewModel = androidx.lifecycle.ViewModelProvider(again, androidx.lifecycle.ViewModelProvider.NewInstanceFactory())[
            app.scanhistory.ScanDataViewModel::class.java]
        viewModel.toggleFavorite(again, app.scanhistory.ScanHistory(codeFormat = BarcodeFormat.QR_CODE, result = "tel:+123456", isFavorite = 1))
        // Polls until the flag reaches the table; the return here leaves the test early through
        // the inline repeat, and otherwise the final assertion reports the last value.
        repeat(50) { if (rows("tel:+123456") == listOf(1)) return; Thread.sleep(100) }
        assertEquals(listOf(1), rows("tel:+123456"))
    }

    @Test
    fun aTappedLinkOpensAtOnceButAnAppLinkAsksFirst() {
        // Taps the text of the first row of the result list.
        fun tapRow(page: Activity) = page.findViewById<RecyclerView>(ViewIds.resultList).getChildAt(0)
            .findViewById<TextView>(ViewIds.text).performClick()
        val web = scan("https://example.org/a")
        tapRow(web)
        assertEquals("https://example.org/a", shadowOf(web).nextStartedActivity.dataString)

        val app = scan("fb://profile/jane")
        tapRow(app)
        // For an app link the tap starts nothing yet; a dialog asks first, and only its open-app
        // button starts the link.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.dialogOpenAppButton).performClick()
        assertEquals("fb://profile/jane", shadowOf(app).nextStartedActivity.dataString)
    }
}
