/*
 * Turns scanned text into a typed ParseModel in two passes. First, known app and site link
 * prefixes are checked against the trimmed, lowercased text, and the first table entry with a
 * match builds its model from the trimmed text with its case kept. Otherwise zxing's ResultParser
 * classifies the untrimmed text, and the matching parsed result is copied field by field onto the
 * app's model. An unrecognised result becomes a bar code model for 1-D formats and a text model
 * for everything else.
 */
package scan.parser

import app.parse.ParseAddressBookModel
import app.parse.ParseBarCodeModel
import app.parse.ParseCalendarModel
import app.parse.ParseEmailModel
import app.parse.ParseFacebookModel
import app.parse.ParseGeoModel
import app.parse.ParseISBNModel
import app.parse.ParseInstagramModel
import app.parse.ParsePaypalModel
import app.parse.ParseProductModel
import app.parse.ParseSMSModel
import app.parse.ParseSpotifyModel
import app.parse.ParseTelModel
import app.parse.ParseTextModel
import app.parse.ParseTwitterModel
import app.parse.ParseURIModel
import app.parse.ParseVINModel
import app.parse.ParseViberModel
import app.parse.ParseWhatsAppModel
import app.parse.ParseWifiModel
import app.parse.ParseYoutubeModel
import barcode.BarcodeResult
import barcode.result.ParseModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.ExpandedProductParsedResult
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ISBNParsedResult
import com.google.zxing.client.result.ProductParsedResult
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.TelParsedResult
import com.google.zxing.client.result.URIParsedResult
import com.google.zxing.client.result.VINParsedResult
import com.google.zxing.client.result.WifiParsedResult
import java.util.Locale

/**
 * Turns a read code into its typed model: first the app links the models name (Facebook, Instagram, Twitter, Spotify,
 * WhatsApp, Viber, PayPal, YouTube), then zxing's own result parsing mapped field for field onto the models; a 1-D
 * code with no typed content is a bar code, anything else text.
 */
object ResultParser {

    /**
     * Entries are checked in list order, and within an entry any one prefix is enough. The
     * prefixes are lowercase because they are compared with lowercased text. The WhatsApp and
     * Viber models get null as their second argument.
     */
    private val links: List<Pair<List<String>, (String) -> ParseModel>> = listOf(
        listOf("fb://", "https://www.facebook.com/", "https://facebook.com/") to { s -> ParseFacebookModel(s) },
        listOf("instagram://", "https://www.instagram.com/", "https://instagram.com/") to { s -> ParseInstagramModel(s) },
        listOf("twitter://", "https://twitter.com/", "https://x.com/") to { s -> ParseTwitterModel(s) },
        listOf("spotify:") to { s -> ParseSpotifyModel(s) },
        listOf("whatsapp://") to { s -> ParseWhatsAppModel(s, null) },
        listOf("viber://") to { s -> ParseViberModel(s, null) },
        listOf("https://www.paypal.me/", "https://paypal.me/", "paypal.me/") to { s -> ParsePaypalModel(s) },
        listOf("https://www.youtube.com/", "https://youtube.com/", "https://m.youtube.com/", "https://youtu.be/", "vnd.youtube:") to { s -> ParseYoutubeModel(s) },
    )

    fun parseResult(result: BarcodeResult): ParseModel {
        val text = result.text
        val lower = text.trim().lowercase(Locale.ROOT)
        // The return inside let leaves parseResult at the first matching entry, so link text never
        // reaches zxing's parsing.
        links.firstOrNull { (prefixes, _) -> prefixes.any { lower.startsWith(it) } }?.let { return it.second(text.trim()) }

        // zxing's parser needs a Result, so one is built from only the text and format, with no
        // raw bytes or points. The fully qualified name keeps it apart from this object. Expanded
        // product data is kept as plain text rather than as a product model.
        return when (val parsed = com.google.zxing.client.result.ResultParser.parseResult(Result(text, null, null, result.format))) {
            is AddressBookParsedResult -> ParseAddressBookModel(
                parsed.names, parsed.nicknames, parsed.phoneNumbers, parsed.emails, parsed.addresses,
                parsed.org, parsed.title, parsed.urLs, parsed.birthday, parsed.note
            )
            is CalendarParsedResult -> ParseCalendarModel(
                parsed.summary, parsed.startTimestamp, parsed.endTimestamp, parsed.isStartAllDay, parsed.location,
                parsed.organizer, parsed.attendees, parsed.description
            )
            is EmailAddressParsedResult -> ParseEmailModel(parsed.tos, parsed.cCs, parsed.bcCs, parsed.subject, parsed.body)
            is GeoParsedResult -> ParseGeoModel(parsed.latitude, parsed.longitude, parsed.altitude, parsed.query)
            is SMSParsedResult -> ParseSMSModel(parsed.numbers, parsed.vias, parsed.subject, parsed.body)
            is TelParsedResult -> ParseTelModel(parsed.number, parsed.telURI, parsed.title)
            is WifiParsedResult -> ParseWifiModel(
                parsed.ssid, parsed.networkEncryption, parsed.password, parsed.isHidden, parsed.identity,
                parsed.anonymousIdentity, parsed.eapMethod, parsed.phase2Method
            )
            is URIParsedResult -> ParseURIModel(parsed.uri, parsed.title)
            is ISBNParsedResult -> ParseISBNModel(parsed.isbn)
            is ProductParsedResult -> ParseProductModel(parsed.productID, parsed.normalizedProductID)
            is ExpandedProductParsedResult -> ParseTextModel(text)
            is VINParsedResult -> ParseVINModel(
                parsed.vin, parsed.worldManufacturerID, parsed.vehicleDescriptorSection, parsed.vehicleIdentifierSection,
                parsed.countryCode, parsed.vehicleAttributes, parsed.modelYear, parsed.plantCode, parsed.sequentialNumber
            )
            else -> if (result.format != BarcodeFormat.QR_CODE && result.format in ONE_D) ParseBarCodeModel(text, result.format)
            else ParseTextModel(text)
        }
    }

    /**
     * The 1-D symbologies; RSS_14 and RSS_EXPANDED are zxing's names for the GS1 DataBar formats.
     * A result with no typed content whose format is in this set becomes a bar code model.
     */
    private val ONE_D = setOf(
        BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.RSS_14,
        BarcodeFormat.RSS_EXPANDED
    )
}
