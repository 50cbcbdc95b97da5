/*
 * Checks what type and fields a scanned text is given. Each case wraps the text and a barcode
 * format in a BarcodeResult, passes it to ResultHandlerFactory.create with a default
 * ResultHandlerConfig on a Robolectric activity, and reads the ParseModel from the handler's
 * getResult. The cases cover structured QR payloads, value equality of parsed mail and SMS models,
 * app-specific links that must win over the generic rules, and one-dimensional codes.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader

import android.app.Activity
import app.parse.ParseAddressBookModel
import app.parse.ParseSMSModel
import app.parse.ParseWifiModel
import barcode.BarcodeResult
import barcode.result.ParseModel
import barcode.result.ParseType
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory

/** What a read code is taken for: the typed result the result screens are built from. */
@RunWith(RobolectricTestRunner::class)
class ParseRulesTest {
    /**
     * Built on first use only; JUnit makes a new test instance per test method, so each test gets
     * its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * The format defaults to QR_CODE, so only the one-dimensional cases pass a format of their
     * own.
     */
    private fun parse(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE): ParseModel =
        ResultHandlerFactory.create(activity, BarcodeResult(format = format, text = text), ResultHandlerConfig()).getResult()

    @Test
    fun structuredPayloadsGetTheirTypeAndFields() {
        assertEquals(ParseType.URI, parse("https://example.org/a").getType())
        // The cast throws ClassCastException if the WIFI text is classified as anything else, so
        // the cast itself is part of the check.
        val wifi = parse("WIFI:S:home;T:WPA;P:secret;;") as ParseWifiModel
        assertEquals("home", wifi.ssid)
        assertEquals("secret", wifi.password)
        val contact = parse("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nTEL:+123456\nEND:VCARD") as ParseAddressBookModel
        // The double-bang plus single fails the test if the phone list is null or holds anything
        // but exactly one number.
        assertEquals("+123456", contact.phoneNumbers!!.single())
        val sms = parse("smsto:123:Hi there") as ParseSMSModel
        assertEquals("Hi there", sms.body)
        assertEquals(ParseType.TEL, parse("tel:+123456").getType())
        assertEquals(ParseType.EMAIL_ADDRESS, parse("mailto:jane@example.org").getType())
        assertEquals(ParseType.GEO, parse("geo:1.5,2.5").getType())
        assertEquals(ParseType.CALENDAR, parse("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20260101T100000Z\nEND:VEVENT").getType())
        assertEquals(ParseType.TEXT, parse("just words").getType())
    }

    @Test
    fun twoReadsOfOneMailOrSmsAreEqual() {
        // Two separate parses are compared, so this needs value equality on the parsed models, not
        // identity.
        assertEquals(parse("mailto:jane@example.org?subject=Hi"), parse("mailto:jane@example.org?subject=Hi"))
        assertEquals(parse("smsto:123:Hi there"), parse("smsto:123:Hi there"))
        // Equal objects must also have equal hash codes under the Java contract, which this checks
        // for the SMS model.
        assertEquals(parse("smsto:123:Hi there").hashCode(), parse("smsto:123:Hi there").hashCode())
    }

    @Test
    fun appLinksComeBeforeTheGenericRules() {
        // None of these schemes is an ordinary web link, yet each must map to its own app type
        // rather than URI or TEXT.
        assertEquals(ParseType.FACEBOOK, parse("fb://profile/jane").getType())
        assertEquals(ParseType.INSTAGRAM, parse("instagram://user?username=jane").getType())
        assertEquals(ParseType.TWITTER, parse("twitter://user?screen_name=jane").getType())
        assertEquals(ParseType.SPOTIFY, parse("spotify:search:artist;song").getType())
        assertEquals(ParseType.WHATSAPP, parse("whatsapp://send?phone=123").getType())
        assertEquals(ParseType.VIBER, parse("viber://add?number=123").getType())
        // These two are plain https links, which would otherwise match the generic URI rule;
        // expecting PAYPAL and YOUTUBE shows the host-specific rules are checked first.
        assertEquals(ParseType.PAYPAL, parse("https://www.paypal.me/jane").getType())
        assertEquals(ParseType.YOUTUBE, parse("https://www.youtube.com/watch?v=abc").getType())
    }

    @Test
    fun oneDimensionalCodesAreProductsBooksOrPlainBarcodes() {
        // Both are 13-digit EAN_13 values; the first starts with the 978 book prefix and is
        // expected as ISBN, while the second is expected as a product.
        assertEquals(ParseType.ISBN, parse("9780306406157", BarcodeFormat.EAN_13).getType())
        assertEquals(ParseType.PRODUCT, parse("4006381333931", BarcodeFormat.EAN_13).getType())
        // A CODE_128 value with letters and a dash falls to the plain barcode type.
        assertEquals(ParseType.BarCode, parse("ABC-123", BarcodeFormat.CODE_128).getType())
    }
}
