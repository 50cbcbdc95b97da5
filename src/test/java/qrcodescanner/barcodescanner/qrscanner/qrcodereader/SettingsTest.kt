/*
 * Robolectric tests for the main screen's settings tab. Each test opens a fresh main screen on
 * that tab and lays its list out tall enough that its rows exist as child views; rows are then
 * found and tapped by their visible titles. The tests check preference values read back through
 * ConfigStore, LocaleCheck and DebugConfig, and the activities or dialogs each row opens. Debug
 * mode is stored in preferences, so its test sets it back to off at the end.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.ads3.ConfigStore
import app.resid.ViewIds
import app.settings.LocaleCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.SelectLanguageActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.WebViewActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.FAQActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig

/** The main screen's settings tab: its rows, what they store, and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Each call builds a new MainActivity, so a test can call it again after changing state, as
     * the permission test does.
     */
    private fun settingsTab(): Pair<MainActivity, ListView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.tab_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<ListView>(ViewIds.settingList)
        // titles and tap see only child views, so the list must be laid out tall enough to hold
        // every row.
        layOut(list, 6000)
        return main to list
    }

    /**
     * Every row, headers included, is expected to carry a settingTitle view, so a header title
     * appears in this list.
     */
    private fun titles(list: ListView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.settingTitle).text.toString() }

    /** Taps the row titled [title]. */
    private fun tap(list: ListView, title: String) {
        val position = titles(list).indexOf(title)
        // Fails with the missing title named instead of clicking position -1.
        assertTrue("no row $title", position >= 0)
        list.performItemClick(list.getChildAt(position), position, position.toLong())
    }

    @Test
    fun beepAndDarkModeSwitchWhatIsStoredAndReadBackByWhatUsesThem() {
        val (main, list) = settingsTab()
        // The beep row is read back through ConfigStore.loadBannerEnabled; one tap flips its
        // stored value.
        val beepWasOn = ConfigStore.loadBannerEnabled()
        tap(list, main.getString(R.string.beep_title))
        assertEquals(!beepWasOn, ConfigStore.loadBannerEnabled())

        // Beep and dark mode share one hidden preference key, so the dark-mode row was read as beep was.
        tap(list, main.getString(R.string.dark_mode_title))
        // The dark-mode tap leaves the night setting equal to the beep value stored just before
        // it.
        assertEquals(!beepWasOn, LocaleCheck.isNight())
        ConfigStore.saveInterstitialEnabled(false)
    }

    @Test
    fun theSearchEngineChoiceIsStored() {
        val (main, list) = settingsTab()
        tap(list, main.getString(R.string.search_engine_title))
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the picker's adapter for "Bing"; first throws if no such entry exists.
        val bing = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it) == "Bing" }
        shadowOf(picker.listView).performItemClick(bing)
        assertEquals("Bing", ConfigStore.searchEngine())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val (main, list) = settingsTab()
        val opened = mutableListOf<String>()
        // nextStartedActivity returns the started intents in order, so the expected list must
        // follow the same order as these taps.
        for (title in listOf(R.string.faq_title, R.string.terms_title, R.string.share_title, R.string.language_title)) {
            tap(list, main.getString(title))
            opened += shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(FAQActivity::class.java, WebViewActivity::class.java, WebViewActivity::class.java, SelectLanguageActivity::class.java).map { it.name }, opened)

        // The rate row opens a dialog rather than an activity.
        tap(list, main.getString(R.string.rate_title))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theVersionRowOpensTheDebugHubOnlyInDebugMode() {
        val (main, list) = settingsTab()
        // The version row is second from the end of the adapter; using it as a child index assumes
        // every row is laid out.
        val version = list.count - 2
        DebugConfig.saveDebugEnabled(false)
        list.performItemClick(list.getChildAt(version), version, version.toLong())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        DebugConfig.saveDebugEnabled(true)
        list.performItemClick(list.getChildAt(version), version, version.toLong())
        assertEquals(DebugActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        DebugConfig.saveDebugEnabled(false)
    }

    @Test
    fun thePermissionRowShowsOnlyWithoutTheCameraAndNoProRowForAnUnpaidUser() {
        val (main, list) = settingsTab()
        // Without the camera permission, the first row is the permission row with its value
        // visible, and the general header follows it.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<TextView>(ViewIds.settingValue).visibility)
        assertEquals(main.getString(R.string.general_header), titles(list)[1])
        assertFalse(titles(list).contains(main.getString(R.string.pro_title)))

        // Once the permission is granted, a freshly built tab drops the permission row, so the
        // general header comes first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (_, granted) = settingsTab()
        assertEquals(main.getString(R.string.general_header), titles(granted).first())
    }
}
