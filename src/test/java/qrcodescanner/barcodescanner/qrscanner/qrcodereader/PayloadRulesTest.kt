/*
 * Round-trips the content models behind created codes. readBack has the model build its payload
 * text, then feeds that text as a QR_CODE result to the same ResultParser a scan uses, and the
 * tests compare the parsed type and fields with what was entered. Some cases check the built text
 * itself, where its exact form matters: a mail address with nothing else, and social models that
 * turn a bare name into a deep link but keep a typed full link.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import app.barcode.BarcodeContent
import app.codes.content.CalendarModel
import app.codes.content.ContactModel
import app.codes.content.EmailModel
import app.codes.content.FacebookModel
import app.codes.content.MyCardModel
import app.codes.content.PaypalModel
import app.codes.content.SmsModel
import app.codes.content.SpotifyModel
import app.codes.content.TelModel
import app.codes.content.WifiModel
import app.codes.content.YoutubeModel
import app.parse.ParseAddressBookModel
import app.parse.ParseCalendarModel
import app.parse.ParseEmailModel
import app.parse.ParseSMSModel
import app.parse.ParseWifiModel
import barcode.BarcodeResult
import barcode.result.ParseModel
import barcode.result.ParseType
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import scan.parser.ResultParser

/** The payload each kind of created code carries, read back the way a scan reads it. */
@RunWith(RobolectricTestRunner::class)
class PayloadRulesTest {

    /**
     * Tests pass models that have not been built, so this helper is where buildContent runs.
     */
    private fun readBack(content: BarcodeContent): ParseModel {
        // buildContent runs before content is read, and that read comes after it on the next line.
        content.buildContent()
        return ResultParser.parseResult(BarcodeResult(format = BarcodeFormat.QR_CODE, text = content.content))
    }

    @Test
    fun contactsAndCardsAreVCards() {
        // The contact comes back as a vCard-style address book model holding exactly one phone and
        // one mail.
        val contact = readBack(ContactModel("Jane Doe", "+123456", "jane@example.org")) as ParseAddressBookModel
        assertEquals("+123456", contact.phoneNumbers!!.single())
        assertEquals("jane@example.org", contact.emails!!.single())
        // The card model adds an organisation, which must survive the round trip as the org field.
        val card = readBack(MyCardModel("Jane Doe", "Acme", "+123456", "jane@example.org")) as ParseAddressBookModel
        assertEquals("Acme", card.org)
    }

    @Test
    fun wifiRecordsEscapeTheirFieldsAndOpenNetworksHaveNoPassword() {
        // The semicolon in the SSID and the colon in the password are the WIFI record's own
        // separators, so these values come back whole only if the builder escapes them.
        val wifi = readBack(WifiModel("home;net", "se:cret", WifiModel.SecurityType.WPA)) as ParseWifiModel
        assertEquals("home;net", wifi.ssid)
        assertEquals("se:cret", wifi.password)
        assertEquals("WPA", wifi.networkEncryption)
        // With NONE security the password given is not expected back; the record is read as the
        // nopass encryption.
        val open = readBack(WifiModel("cafe", "ignored", WifiModel.SecurityType.NONE)) as ParseWifiModel
        assertEquals("nopass", open.networkEncryption)
        // Null and an empty password are both accepted here, since the elvis turns null into an
        // empty string.
        assertEquals("", open.password ?: "")
    }

    @Test
    fun messagesCallsAndMail() {
        assertEquals("Hi there", (readBack(SmsModel("123", "Hi there")) as ParseSMSModel).body)
        assertEquals(ParseType.TEL, readBack(TelModel("+123456")).getType())
        // With only an address, the payload is expected to be the bare mailto form, with no query
        // part.
        val simple = EmailModel("jane@example.org").apply { buildContent() }
        assertEquals("mailto:jane@example.org", simple.content)
        // With a subject and body, the subject must be read back from the mail payload.
        assertEquals("Lunch", (readBack(EmailModel("jane@example.org", "Lunch", "At noon")) as ParseEmailModel).subject)
    }

    @Test
    fun eventsAreVEvents() {
        // Start and end are given in compact UTC form; summary and location are checked after
        // parsing the VEVENT payload.
        val event = readBack(CalendarModel("Meeting", "20260101T100000Z", "20260101T110000Z", "Room 1", "Plans")) as ParseCalendarModel
        assertEquals("Meeting", event.summary)
        assertEquals("Room 1", event.location)
    }

    @Test
    fun socialKindsAreDeepLinksUnlessAWholeLinkWasTyped() {
        // A bare name becomes an fb deep link, while a typed full link is kept unchanged.
        assertEquals("fb://profile/jane", FacebookModel("jane").apply { buildContent() }.content)
        assertEquals("https://facebook.com/jane", FacebookModel("https://facebook.com/jane").apply { buildContent() }.content)
        assertEquals(ParseType.FACEBOOK, readBack(FacebookModel("jane")).getType())
        assertEquals(ParseType.SPOTIFY, readBack(SpotifyModel("Artist", "Song")).getType())
        assertEquals(ParseType.PAYPAL, readBack(PaypalModel("jane")).getType())
        // YoutubeModel takes its video through setVideo, called before readBack builds the
        // payload.
        assertEquals(ParseType.YOUTUBE, readBack(YoutubeModel().apply { setVideo("abc") }).getType())
    }
}
