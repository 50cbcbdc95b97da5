/*
 * Checks the code creators end to end. Each test fills a creator's inputs, presses its action and
 * opens the started CreateResultActivity. It then reads the rendered code image back with zxing
 * and compares the decoded text. Further tests check the empty-input tip, history entries and
 * favourites, copy and share, and the create tab's tiles, including the tile that turns clipboard
 * text into a code.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.history.HistoryHelper
import app.resid.StringIds
import app.resid.ViewIds
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.ContactsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.FacebookCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.MecardCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.PaypalCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.SmsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.SpotifyCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TextCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TwitterCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WebsiteCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WhatsappCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WifiCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.YoutubeCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

@RunWith(RobolectricTestRunner::class)
class CreateTest {

    /**
     * Copies the bitmap's ARGB pixels into a luminance source and lets MultiFormatReader try every
     * format it supports. It throws when no code is found, which fails the calling test.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun textCreatorMakesACodeThatReadsBackAndIsInTheHistory() {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<EditText>(ViewIds.etInput).setText("Hello from the creator")
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()

        // The text creator must hand its content to CreateResultActivity. That screen must render
        // a code that decodes back to the same text and label it "Text".
        val toResult = shadowOf(creator).nextStartedActivity
        assertEquals(CreateResultActivity::class.java.name, toResult.component!!.className)
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, toResult).setup().get()
        val image = (result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap
        assertEquals("Hello from the creator", decode(image))
        assertEquals("Text", result.findViewById<TextView>(ViewIds.resultLabel).text.toString())

        // The history is read only after the main looper is idled, so the entry saved for the new
        // code is there.
        ShadowLooper.idleMainLooper()
        val history = HistoryHelper.getInstance(ApplicationProvider.getApplicationContext<App>()).allHistoryList
        assertTrue(history.any { it.content == "Hello from the creator" })
    }

    @Test
    fun creatingWithNothingTypedShowsTheTipAndCreatesNothing() {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        assertEquals(creator.getString(StringIds.tipEmptyInput), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(creator).nextStartedActivity)
    }

    /**
     * Each pair's id names a field container, and the text goes into the etInput EditText found
     * inside it. Because of this, one id works for every creator's fields. The helper returns the
     * decoded text of the code made from the first started activity.
     */
    private fun createWith(creatorClass: Class<out android.app.Activity>, vararg fields: Pair<Int, String>): String {
        val creator = Robolectric.buildActivity(creatorClass).setup().get()
        fields.forEach { (id, text) -> creator.findViewById<View>(id).findViewById<EditText>(ViewIds.etInput).setText(text) }
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, shadowOf(creator).nextStartedActivity).setup().get()
        return decode((result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun cardAndSpotifyCreatorsPutEachFieldInItsSlot() {
        // The card test checks that each field lands in its own line. The Spotify test expects
        // artist before track, "spotify:search:Artist;Song", even though the track field is filled
        // first.
        val card = createWith(MecardCreatorActivity::class.java, R.id.et_name to "Jane", R.id.et_phone to "+123456",
            R.id.et_email to "jane@example.org", R.id.et_message to "Main Street 1")
        assertTrue(card.contains("TEL;HOME;VOICE:+123456"))
        assertTrue(card.contains("EMAIL;PREF;INTERNET:jane@example.org"))
        assertTrue(card.contains("ADR;WORK:;;Main Street 1"))
        assertEquals("spotify:search:Artist;Song", createWith(SpotifyCreatorActivity::class.java, R.id.et_track to "Song", R.id.et_artist to "Artist"))
    }

    @Test
    fun formCreatorsBuildTheirCodes() {
        // Each creator's expected text shows how it builds its code. The SMS creator joins number
        // and message after "smsto:". The PayPal creator puts the et_amount text after paypal.me.
        // The Wi-Fi creator uses WPA with the typed name and password. The WhatsApp creator adds
        // "+1" ahead of the typed digits.
        assertEquals("smsto:123456:See you", createWith(SmsCreatorActivity::class.java, R.id.et_number to "123456", R.id.et_message to "See you"))
        val contact = createWith(ContactsCreatorActivity::class.java, ViewIds.contactName to "Jane Doe", ViewIds.contactTel to "+123456")
        assertTrue(contact.startsWith("BEGIN:VCARD") && contact.contains("TEL;HOME;VOICE:+123456"))
        assertEquals("https://example.org", createWith(WebsiteCreatorActivity::class.java, ViewIds.websiteInput to "https://example.org"))
        assertEquals("https://www.paypal.me/jane", createWith(PaypalCreatorActivity::class.java, R.id.et_amount to "jane"))
        assertEquals("WIFI:T:WPA;S:home;P:secret;;", createWith(WifiCreatorActivity::class.java, ViewIds.wifiSsid to "home", ViewIds.wifiPassword to "secret"))
        assertEquals("https://www.youtube.com/watch?v=abc", createWith(YoutubeCreatorActivity::class.java, ViewIds.youtubeInput to "abc"))
        assertEquals("fb://profile/jane", createWith(FacebookCreatorActivity::class.java, ViewIds.inputRadio to "jane"))
        assertEquals("twitter://user?screen_name=jane", createWith(TwitterCreatorActivity::class.java, ViewIds.inputRadio to "jane"))
        assertEquals("whatsapp://send?phone=+15551234", createWith(WhatsappCreatorActivity::class.java, ViewIds.inputTemplate to "5551234"))
    }

    @Test
    fun resultScreenCopiesSharesAndMarksAFavourite() {
        val creator = Robolectric.buildActivity(TextCreatorActivity::class.java).setup().get()
        creator.findViewById<EditText>(ViewIds.etInput).setText("Keep this")
        creator.findViewById<TextView>(ViewIds.tvAction).performClick()
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, shadowOf(creator).nextStartedActivity).setup().get()

        result.findViewById<View>(ViewIds.resultCopy).performClick()
        val clipboard = result.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("Keep this", clipboard.primaryClip!!.getItemAt(0).text.toString())

        result.findViewById<View>(ViewIds.resultShare).performClick()
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(result).nextStartedActivity.action)

        ShadowLooper.idleMainLooper()
        result.findViewById<View>(ViewIds.resultFavorite).performClick()
        val history = HistoryHelper.getInstance(ApplicationProvider.getApplicationContext<App>())
        assertEquals(1, history.allHistoryList.single { it.content == "Keep this" }.favorite)
    }

    @Test
    fun createTabOpensACreatorAndTurnsTheClipboardIntoACode() {
        // The clipboard is filled before MainActivity is built. The create tab is laid out so that
        // its tile list has child views. The third tile must open the website creator. The second
        // tile must go straight to a result whose code decodes to the clipboard text.
        val app = ApplicationProvider.getApplicationContext<App>()
        app.getSystemService(android.content.ClipboardManager::class.java)
            .setPrimaryClip(android.content.ClipData.newPlainText("", "copied words"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(ViewIds.tab_create).performClick()
        ShadowLooper.idleMainLooper()
        layOut(main.window.decorView)
        val tiles = main.findViewById<RecyclerView>(ViewIds.createMenuList)
        tiles.getChildAt(2).performClick()
        assertEquals(WebsiteCreatorActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        tiles.getChildAt(1).performClick()
        val toResult = shadowOf(main).nextStartedActivity
        assertEquals(CreateResultActivity::class.java.name, toResult.component!!.className)
        val result = Robolectric.buildActivity(CreateResultActivity::class.java, toResult).setup().get()
        val image = (result.findViewById<ImageView>(ViewIds.resultCode).drawable as BitmapDrawable).bitmap
        assertEquals("copied words", decode(image))
    }
}
