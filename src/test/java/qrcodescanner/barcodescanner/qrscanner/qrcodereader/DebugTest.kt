/*
 * Drives each debug screen through Robolectric and reads back what it sets. Views are clicked or
 * toggled, then the test checks the store the screen writes to, or the activity, dialog or
 * notification it produces. The stores read are DebugConfig, ScanLibManager.DebugConfig,
 * DebugCameraConfig, DebugAppConfig, DialogCounter and NotificationSettings. Each screen is built
 * with buildActivity(...).setup(), so its views exist before findViewById is called. Started
 * activities are taken from the shadow's queue with nextStartedActivity, which returns each
 * started intent once and in order.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.barcode.ContentType
import app.history.HistoryHelper
import app.resid.ViewIds
import industries.deepthought.core.activity.NotificationActivity
import com.google.zxing.BarcodeFormat
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import scan.ScanLibManager
import ve.NotificationSettings
import x3.DialogCounter
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.ActivityLauncher
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.NutrientAnalysisActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.nutrient.NutrientInput
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugAdActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugAppActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugAppConfig
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugCameraActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugCameraConfig
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfigActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugDataActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugDecoderActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugDecryptLogActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugInAppUpgradeActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugNutrientActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugScanLibActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugViewActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugWifiErrorActivity

/** The debug hub and its screens: what they set is what the code reading it sees. */
@RunWith(RobolectricTestRunner::class)
class DebugTest {
    @Test
    fun theHubsDebugSwitchIsReadBackAndItsButtonsOpenTheDebugScreens() {
        // setup() runs create, start and resume, so the hub's views are bound and its listeners
        // set before the toggle is flipped.
        val hub = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val toggle = hub.findViewById<CheckBox>(ViewIds.debugToggle)
        // Flipping against the current state works whatever value was stored before, and the
        // assertion checks that the listener wrote the new checked state through to DebugConfig.
        toggle.isChecked = !toggle.isChecked
        assertEquals(toggle.isChecked, DebugConfig.loadDebugEnabled())

        // Each click should start one activity, and reading nextStartedActivity right after each
        // click pairs every button with the screen it opened, in list order.
        val opened = listOf(ViewIds.debugView, ViewIds.debugAd, ViewIds.debugConfig).map {
            hub.findViewById<View>(it).performClick()
            shadowOf(hub).nextStartedActivity.component!!.className
        }
        // The comparison uses class names because the started intent carries only a ComponentName,
        // not the class itself.
        assertEquals(listOf(DebugViewActivity::class.java, DebugAdActivity::class.java, DebugConfigActivity::class.java).map { it.name }, opened)
        DebugConfig.saveDebugEnabled(false)
    }

    @Test
    fun theAdKeysAndTheServerConfigAreStored() {
        val ads = Robolectric.buildActivity(DebugAdActivity::class.java).setup().get()
        // The text is typed first and the apply click then saves it, so the assertion reads what
        // the click stored under the third ad key.
        ads.findViewById<EditText>(ViewIds.adKeyThreeInput).setText("unit-3")
        ads.findViewById<View>(R.id.ad_apply).performClick()
        assertEquals("unit-3", DebugConfig.AdSettings.getAdKeyThree())

        val config = Robolectric.buildActivity(DebugConfigActivity::class.java).setup().get()
        // The JSON is expected back as the exact string typed, escaped quotes included.
        config.findViewById<EditText>(ViewIds.debugConfigJson).setText("{\"show_rate\":false}")
        config.findViewById<View>(ViewIds.debugConfigSave).performClick()
        assertEquals("{\"show_rate\":false}", DebugConfig.Json.json)
        DebugConfig.saveDebugEnabled(false)
    }

    @Test
    fun theDebugViewsOpenTheSampleResultAndTheDialogGallery() {
        val views = Robolectric.buildActivity(DebugViewActivity::class.java).setup().get()
        views.findViewById<View>(ViewIds.ean13Result).performClick()
        // The sample code is a hidden string, so it reads as empty text: no product code, the plain result page.
        assertEquals(ScanResultActivity::class.java.name, shadowOf(views).nextStartedActivity.component!!.className)

        // The alert button opens a gallery dialog. Clicking its camera-error row must put up
        // another dialog, so the latest dialog is no longer the gallery.
        views.findViewById<View>(ViewIds.debugAlert).performClick()
        val gallery = ShadowDialog.getLatestDialog()
        gallery.findViewById<View>(R.id.debug_alert_camera_error).performClick()
        // Reference inequality, not equals, is what tells the two dialogs apart.
        assertTrue(ShadowDialog.getLatestDialog() !== gallery)
    }

    @Test
    fun theDataScreenFillsTheCreateHistoryWithASampleOfEachKind() {
        val data = Robolectric.buildActivity(DebugDataActivity::class.java).setup().get()
        data.findViewById<View>(R.id.add_create_history).performClick()
        settle()
        // The history is read only after settle() and is reduced to a set of content types. The
        // check therefore ignores how many samples there are, their order, and any extra kinds
        // among them.
        val kinds = HistoryHelper.getInstance(data).allHistoryList.map { it.contentType }.toSet()
        assertTrue(kinds.containsAll(listOf(ContentType.Website, ContentType.WiFi, ContentType.Calendar, ContentType.Viber)))
    }

    @Test
    fun theDecoderSwitchesReachTheirStore() {
        val screen = Robolectric.buildActivity(DebugScanLibActivity::class.java).setup().get()
        // Opening the debug scan library comes first, because the ZXing checkbox is expected to be
        // enabled only once it is open.
        screen.findViewById<CompoundButton>(R.id.sc_open_debug_scan_lib).isChecked = true
        assertTrue(ScanLibManager.DebugConfig.isDebugScanLibOpen())
        assertTrue(screen.findViewById<View>(R.id.cb_scan_zxing).isEnabled)
        // Unchecking ZXing is stored at once, with no apply step.
        screen.findViewById<CompoundButton>(R.id.cb_scan_zxing).isChecked = false
        assertEquals(false, ScanLibManager.DebugConfig.isZxingEnabled())

        // The decoder screen shows and sets the same switches.
        val decoders = Robolectric.buildActivity(DebugDecoderActivity::class.java).setup().get()
        // The decoder screen is built after the change, so a ZXing switch that starts unchecked
        // shows it reads the store the scan-lib screen wrote.
        assertEquals(false, decoders.findViewById<CompoundButton>(R.id.sc_enable_zxing).isChecked)
        decoders.findViewById<CompoundButton>(R.id.sc_enable_ml).isChecked = false
        assertEquals(false, ScanLibManager.DebugConfig.isMlEnabled())
        // Reset must turn both decoders back on, including the ML one switched off just above.
        decoders.findViewById<View>(R.id.btn_reset).performClick()
        assertTrue(ScanLibManager.DebugConfig.isZxingEnabled() && ScanLibManager.DebugConfig.isMlEnabled())
    }

    @Test
    fun theLogScreenShowsThePickedFile() {
        val screen = Robolectric.buildActivity(DebugDecryptLogActivity::class.java).setup().get()
        // A real file is written so the Uri handed back as the picked result has content to read.
        val log = File(screen.cacheDir, "app_log.txt").apply { writeText("started") }
        screen.findViewById<View>(R.id.tv_select_file).performClick()
        // The click must start an activity for result. Its intent is fed back to receiveResult so
        // the result reaches the request that started it.
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(log)))
        // The shown name is the file's name, app_log.txt, and the shown content is the whole file
        // text.
        assertEquals("app_log.txt", screen.findViewById<TextView>(R.id.tv_file_name).text.toString())
        assertEquals("started", screen.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun theCameraSwitchesReachTheirStore() {
        val screen = Robolectric.buildActivity(DebugCameraActivity::class.java).setup().get()
        // Camera1 is the checked radio before any change.
        assertTrue(screen.findViewById<CompoundButton>(R.id.rb_camera1).isChecked)
        // Checking the CameraX radio and the low-light box are each stored right away, with no
        // save button.
        screen.findViewById<CompoundButton>(R.id.rb_camerax).isChecked = true
        screen.findViewById<CompoundButton>(R.id.cb_force_low_light_tip).isChecked = true
        assertEquals(DebugCameraConfig.CAMERA_TYPE_CAMERAX, DebugCameraConfig.cameraType())
        assertTrue(DebugCameraConfig.isLowLightDebug())
    }

    @Test
    fun theAppSwitchesAreKeptInTheAppConfig() {
        val screen = Robolectric.buildActivity(DebugAppActivity::class.java).setup().get()
        screen.findViewById<CompoundButton>(R.id.sc_force_app_update_dialog).isChecked = true
        // Clicking style B stores 2 under the result-style key, as the assertion below checks.
        screen.findViewById<View>(R.id.btn_ab_result_style_b).performClick()
        // The threshold is typed as text and saved only by the apply click. It is then read back
        // as a long, so "80" becomes 80L.
        screen.findViewById<EditText>(R.id.et_low_storage_threshold).setText("80")
        screen.findViewById<View>(R.id.btn_low_storage_apply).performClick()
        // All three settings are read from the one JSON config that getConfig() returns.
        val config = DebugAppConfig.getConfig()
        assertTrue(config.getBoolean(DebugAppConfig.KEY_FORCE_APP_UPDATE_DIALOG))
        assertEquals(2, config.getInt(DebugAppConfig.KEY_AB_RESULT_STYLE))
        assertEquals(80L, config.getLong(DebugAppConfig.KEY_LOW_STORAGE_THRESHOLD))
    }

    @Test
    fun aWifiErrorRowShowsTheTipForItsCode() {
        val screen = Robolectric.buildActivity(DebugWifiErrorActivity::class.java).setup().get()
        val rows = screen.findViewById<android.view.ViewGroup>(R.id.ll_wifi_error_container)
        assertEquals(12, rows.childCount)
        // Rows are children of the container, so index 1 is the second row. Its dialog message
        // must end with that row's code in parentheses, (8).
        rows.getChildAt(1).performClick()
        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertTrue(tip.text.endsWith("(8)"))
    }

    @Test
    fun theNutrientDebugScreenOpensTheNutrientScreenWithASampleProduct() {
        val debug = Robolectric.buildActivity(DebugNutrientActivity::class.java).setup().get()
        // The full-data button starts the nutrient screen. The started intent is reused to build
        // that screen so it gets the same extras.
        debug.findViewById<View>(R.id.tv_debug_full_data).performClick()
        val opened = shadowOf(debug).nextStartedActivity
        assertEquals(NutrientAnalysisActivity::class.java.name, opened.component!!.className)
        // The sample's field names are hidden strings, so the screen finds no data in it.
        val screen = Robolectric.buildActivity(NutrientAnalysisActivity::class.java, opened).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_no_data).visibility)
    }

    @Test
    fun theNutrientScreenShowsTheLevelsNovaIngredientsAdditivesAndRegionOfAProduct() {
        // A small product JSON with the fields the screen shows. It has no salt entry, so the salt
        // row should be hidden.
        val input = NutrientInput(JSONObject("""{"product_name":"Muesli","nutriscore_grade":"a","nova_group":"4",
            "nutrient_levels":{"fat":"low","sugars":"high"},"nutriments":{"fat_100g":1.5,"sugars_100g":20},
            "ingredients_text":"oats, milk","allergens_tags":["en:milk"],"additives_tags":["en:e330","en:e300"]}"""))
        // Barcode and format are set on the input before launch, so they are part of what
        // ActivityLauncher passes on.
        input.barcode = "4006381333931"
        input.format = BarcodeFormat.EAN_13
        val host = Robolectric.buildActivity(DebugNutrientActivity::class.java).setup().get()
        // ActivityLauncher starts the screen from the host, and the queued intent is taken back
        // from the host's shadow to build the nutrient screen.
        ActivityLauncher.launch(host, input)
        val screen = Robolectric.buildActivity(NutrientAnalysisActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A local shorthand for the TextViews read below.
        fun text(id: Int) = screen.findViewById<TextView>(id)
        assertEquals("Muesli", text(R.id.tv_product_name).text.toString())
        // The nutrient labels are hidden strings: the rows read " in <level> quantity".
        assertEquals(" in low quantity", text(R.id.tv_fat_quantity).text.toString())
        assertEquals(" in high quantity", text(R.id.tv_sugar_quantity).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_salt_info).visibility)
        // nova_group "4" is shown as given.
        assertEquals("4", text(R.id.tv_nova_process_count).text.toString())
        assertEquals("oats, milk", text(R.id.tv_ingredients).text.toString())
        assertEquals(View.VISIBLE, text(R.id.tv_allergies).visibility)
        // Two additive tags give two child views in the additives list.
        assertEquals(2, screen.findViewById<android.view.ViewGroup>(R.id.ll_additives).childCount)
        // startsWith allows for text shown after the country name.
        assertTrue(text(R.id.tv_area).text.startsWith("Germany"))
        // The five grade letters it checks against are hidden strings, so no grade is taken for a Nutri-Score.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_nutri_score_title).visibility)
    }

    @Test
    fun theUpgradeScreenCountsItsDialogAndPostsTheInstallNotification() {
        val screen = Robolectric.buildActivity(DebugInAppUpgradeActivity::class.java).setup().get()
        // One click of the flexible-update button should record one show in the activity's
        // DialogCounter. The count is read after settle().
        screen.findViewById<View>(R.id.btn_show_flexible_update_dialog).performClick()
        settle()
        assertEquals(1, DialogCounter.forActivity(screen).getShowCount())
        // The reset button takes the stored count back to zero.
        screen.findViewById<View>(R.id.btn_reset_dialog_show_times).performClick()
        assertEquals(0, DialogCounter.forActivity(screen).getShowCount())

        // Unchecking is stored at once as false.
        screen.findViewById<CompoundButton>(R.id.cb_notification_follow_app_language).isChecked = false
        assertEquals(false, NotificationSettings.LanguagePreference.isFollowAppLanguage())
        screen.findViewById<View>(R.id.btn_show_notification).performClick()
        // single() requires exactly one notification to have been posted.
        val posted = shadowOf(screen.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the Intent the PendingIntent wraps, so the tap target and its extras can
        // be checked.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(NotificationActivity::class.java.name, tap.component!!.className)
        assertEquals("install", tap.getStringExtra(""))
        // Puts the language preference back on after the test.
        NotificationSettings.LanguagePreference.setFollowAppLanguage(true)
    }
}
