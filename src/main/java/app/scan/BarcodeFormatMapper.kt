/*
 * Turns barcode text into resource ids for labels, descriptions and icons, and picks a ZXing
 * format from the code's length. Each mapping comes in two forms: one takes a ContentType or
 * ParseType directly, and one takes scanned BarcodeContent. The BarcodeContent form builds a
 * BarcodeResult, asks ResultHandlerFactory for a handler and switches on the ParseType it reports.
 * Those scan-based methods catch any exception, log it and return a text fallback (or true for
 * isUnsupportedScan), so callers never see a parse failure. The object holds no state, so its
 * methods can be called in any order.
 */
package app.scan

import android.app.Activity
import app.resid.DrawableIds
import app.resid.StringIds
import app.log.Logger
import app.barcode.BarcodeContent
import app.barcode.ContentType
import com.google.zxing.BarcodeFormat
import barcode.result.ParseType
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory
import barcode.BarcodeResult

/**
 * Maps content types and parse types to resource ids (labels, icons, descriptions),
 * and code lengths to barcode formats.
 */
object BarcodeFormatMapper {
    /**
     * Only the character count is checked, never the characters, so "ABCDEFGHIJKL" maps to UPC_A
     * just as "012345678905" does. A 6-character code gives UPC_E and an 8-character code gives
     * EAN_8. Any other length, including an empty string or a 14-character code, falls through to
     * CODE_128.
     */
    fun getFormatByLength(code: String): BarcodeFormat {
        return when (code.length) {
            12 -> BarcodeFormat.UPC_A
            6 -> BarcodeFormat.UPC_E
            8 -> BarcodeFormat.EAN_8
            13 -> BarcodeFormat.EAN_13
            else -> BarcodeFormat.CODE_128
        }
    }

    /**
     * Get the label resource ID for barcode content.
     */
    fun getBarcodeLabelRes(activity: Activity, content: BarcodeContent): Int {
        // Any exception thrown while building the handler or parsing the content is caught below,
        // so a malformed scan still yields a label.
        try {
            // A new BarcodeResult is built from the content's code and format, stamped with the
            // current time rather than the time of the scan. The mapping below uses only the
            // parsed type.
            val handler = ResultHandlerFactory.create(
                activity,
                BarcodeResult(
                    createdTimestamp = System.currentTimeMillis(),
                    text = content.getCode(),
                    format = content.getFormat()
                ),
                ResultHandlerConfig()
            )
            // The safe-call chain turns a null handler or a null parse result into null. Null
            // matches no named branch and lands in else, which gives the text label.
            return when (handler?.getResult()?.getType()) {
                ParseType.URI -> DrawableIds.Label_Website
                ParseType.TEXT -> DrawableIds.Label_Text
                ParseType.FACEBOOK -> DrawableIds.Label_Facebook
                ParseType.INSTAGRAM -> DrawableIds.Label_Instagram
                ParseType.TWITTER -> DrawableIds.Label_Twitter
                ParseType.SPOTIFY -> DrawableIds.Label_Spotify
                ParseType.YOUTUBE -> DrawableIds.Label_Youtube
                ParseType.WHATSAPP -> DrawableIds.Label_Whatsapp
                ParseType.VIBER -> DrawableIds.Label_Viber
                ParseType.PAYPAL -> DrawableIds.Label_Paypal
                ParseType.WIFI -> DrawableIds.Label_WiFi
                ParseType.EMAIL_ADDRESS -> DrawableIds.Label_Email
                ParseType.TEL -> DrawableIds.Label_Tel
                ParseType.SMS -> DrawableIds.Label_Sms
                ParseType.GEO -> DrawableIds.Label_Geo
                ParseType.ADDRESSBOOK -> DrawableIds.Label_Contact
                ParseType.CALENDAR -> DrawableIds.Label_Calendar
                ParseType.ISBN -> DrawableIds.Label_Isbn
                // VIN, PRODUCT and BarCode share one label here and in getFormatLabelRes, while
                // the icon mappings give BarCode its own icon.
                ParseType.VIN,
                ParseType.PRODUCT,
                ParseType.BarCode -> DrawableIds.Label_Barcode
                else -> DrawableIds.Label_Text
            }
        } catch (e: Exception) {
            // Logging the exception and returning the text label makes a parse failure look like
            // plain text to the caller.
            Logger.log(e)
            return DrawableIds.Label_Text
        }
    }

    /**
     * Get the label resource ID for a content type.
     */
    fun getTypeLabelRes(type: ContentType?): Int {
        // A null type reaches else and gets the text label. Clipboard is deliberately mapped to
        // the same label as Text. MyCard has no ParseType counterpart in this object, so only this
        // ContentType form can produce Label_MyCard.
        return when (type) {
            ContentType.Website -> DrawableIds.Label_Website
            ContentType.Text -> DrawableIds.Label_Text
            ContentType.Contact -> DrawableIds.Label_Contact
            ContentType.Facebook -> DrawableIds.Label_Facebook
            ContentType.Instagram -> DrawableIds.Label_Instagram
            ContentType.Twitter -> DrawableIds.Label_Twitter
            ContentType.Spotify -> DrawableIds.Label_Spotify
            ContentType.Youtube -> DrawableIds.Label_Youtube
            ContentType.Whatsapp -> DrawableIds.Label_Whatsapp
            ContentType.Viber -> DrawableIds.Label_Viber
            ContentType.Paypal -> DrawableIds.Label_Paypal
            ContentType.Clipboard -> DrawableIds.Label_Text
            ContentType.WiFi -> DrawableIds.Label_WiFi
            ContentType.Calendar -> DrawableIds.Label_Calendar
            ContentType.Email -> DrawableIds.Label_Email
            ContentType.Sms -> DrawableIds.Label_Sms
            ContentType.Tel -> DrawableIds.Label_Tel
            ContentType.MyCard -> DrawableIds.Label_MyCard
            else -> DrawableIds.Label_Text
        }
    }

    /**
     * Get the description resource ID for a content type.
     */
    fun getTypeDescriptionRes(type: ContentType?): Int {
        // A null type reaches else and gets Desc_Text, and Clipboard shares the Text description.
        return when (type) {
            ContentType.Website -> DrawableIds.Desc_Website
            ContentType.Text -> DrawableIds.Desc_Text
            ContentType.Contact -> DrawableIds.Desc_Contact
            // For the social and payment types, this returns the same Label_ ids that
            // getTypeLabelRes returns, so editing one of those ids changes both the label and the
            // description.
            ContentType.Facebook -> DrawableIds.Label_Facebook
            ContentType.Instagram -> DrawableIds.Label_Instagram
            ContentType.Twitter -> DrawableIds.Label_Twitter
            ContentType.Spotify -> DrawableIds.Label_Spotify
            ContentType.Youtube -> DrawableIds.Label_Youtube
            ContentType.Whatsapp -> DrawableIds.Label_Whatsapp
            ContentType.Viber -> DrawableIds.Label_Viber
            ContentType.Paypal -> DrawableIds.Label_Paypal
            ContentType.Clipboard -> DrawableIds.Desc_Text
            ContentType.WiFi -> DrawableIds.Desc_WiFi
            ContentType.Calendar -> DrawableIds.Desc_Calendar
            ContentType.Email -> DrawableIds.Desc_Email
            ContentType.Sms -> DrawableIds.Desc_Sms
            ContentType.Tel -> DrawableIds.Desc_Tel
            ContentType.MyCard -> DrawableIds.Desc_MyCard
            else -> DrawableIds.Desc_Text
        }
    }

    /**
     * Get the icon resource ID for barcode content.
     */
    fun getResultIconRes(activity: Activity, content: BarcodeContent): Int {
        // This follows the same try, handler and fallback pattern as getBarcodeLabelRes, but
        // yields icon ids.
        try {
            val handler = ResultHandlerFactory.create(
                activity,
                BarcodeResult(
                    createdTimestamp = System.currentTimeMillis(),
                    text = content.getCode(),
                    format = content.getFormat()
                ),
                ResultHandlerConfig()
            )
            // This mirrors getFormatIconRes, so both mappings need updating together when a type
            // is added.
            return when (handler?.getResult()?.getType()) {
                ParseType.URI -> StringIds.icon_tg1
                ParseType.TEXT -> StringIds.icon_tg16
                ParseType.FACEBOOK -> StringIds.icon_tg2
                ParseType.INSTAGRAM -> StringIds.icon_tg3
                ParseType.TWITTER -> StringIds.icon_tg4
                ParseType.SPOTIFY -> StringIds.icon_tg5
                ParseType.YOUTUBE -> StringIds.icon_tg6
                ParseType.WHATSAPP -> StringIds.icon_tg7
                ParseType.VIBER -> StringIds.icon_tg8
                ParseType.PAYPAL -> StringIds.icon_tg9
                ParseType.WIFI -> StringIds.icon_tg10
                ParseType.EMAIL_ADDRESS -> StringIds.icon_tg29
                ParseType.TEL -> StringIds.icon_tg12
                ParseType.SMS -> StringIds.icon_tg13
                ParseType.GEO -> StringIds.icon_tg14
                ParseType.ADDRESSBOOK -> StringIds.icon_tg15
                ParseType.CALENDAR -> StringIds.icon_tg17
                ParseType.ISBN -> StringIds.icon_tg18
                // VIN and PRODUCT share one icon here, while BarCode gets its own on the next
                // branch.
                ParseType.VIN,
                ParseType.PRODUCT -> StringIds.icon_tg19
                ParseType.BarCode -> StringIds.icon_tg20
                else -> StringIds.icon_tg16
            }
        } catch (e: Exception) {
            Logger.log(e)
            // The fallback icon on failure is the one TEXT maps to, so an unparseable scan shows
            // the text icon.
            return StringIds.icon_tg16
        }
    }

    /**
     * Get the icon resource ID for a content type.
     */
    fun getTypeIconRes(type: ContentType?): Int {
        // Website maps to icon_website here, while the URI parse type maps to icon_tg1 in the
        // scan-based methods. The same web content can therefore get a different icon depending on
        // which form is called. A null type gets the text icon.
        return when (type) {
            ContentType.Website -> StringIds.icon_website
            ContentType.Text -> StringIds.icon_tg16
            ContentType.Contact -> StringIds.icon_tg15
            ContentType.Facebook -> StringIds.icon_tg2
            ContentType.Instagram -> StringIds.icon_tg3
            ContentType.Twitter -> StringIds.icon_tg4
            ContentType.Spotify -> StringIds.icon_tg5
            ContentType.Youtube -> StringIds.icon_tg6
            ContentType.Whatsapp -> StringIds.icon_tg7
            ContentType.Viber -> StringIds.icon_tg8
            ContentType.Paypal -> StringIds.icon_tg9
            ContentType.Clipboard -> StringIds.icon_tg16
            ContentType.WiFi -> StringIds.icon_tg10
            ContentType.Calendar -> StringIds.icon_tg17
            ContentType.Email -> StringIds.icon_tg29
            ContentType.Sms -> StringIds.icon_tg13
            ContentType.Tel -> StringIds.icon_tg12
            ContentType.MyCard -> StringIds.icon_tg21
            else -> StringIds.icon_tg16
        }
    }

    /**
     * Get the label resource ID for a parse type.
     */
    fun getFormatLabelRes(type: ParseType?): Int {
        // This gives the same result as getBarcodeLabelRes for a given ParseType, without creating
        // a handler. Use it when the type is already known.
        return when (type) {
            ParseType.URI -> DrawableIds.Label_Website
            ParseType.TEXT -> DrawableIds.Label_Text
            ParseType.FACEBOOK -> DrawableIds.Label_Facebook
            ParseType.INSTAGRAM -> DrawableIds.Label_Instagram
            ParseType.TWITTER -> DrawableIds.Label_Twitter
            ParseType.SPOTIFY -> DrawableIds.Label_Spotify
            ParseType.YOUTUBE -> DrawableIds.Label_Youtube
            ParseType.WHATSAPP -> DrawableIds.Label_Whatsapp
            ParseType.VIBER -> DrawableIds.Label_Viber
            ParseType.PAYPAL -> DrawableIds.Label_Paypal
            ParseType.WIFI -> DrawableIds.Label_WiFi
            ParseType.CALENDAR -> DrawableIds.Label_Calendar
            ParseType.EMAIL_ADDRESS -> DrawableIds.Label_Email
            ParseType.SMS -> DrawableIds.Label_Sms
            ParseType.TEL -> DrawableIds.Label_Tel
            ParseType.ADDRESSBOOK -> DrawableIds.Label_Contact
            ParseType.ISBN -> DrawableIds.Label_Isbn
            ParseType.VIN,
            ParseType.PRODUCT,
            ParseType.BarCode -> DrawableIds.Label_Barcode
            // Branch order has no effect, because each branch matches distinct enum constants, so
            // GEO can sit after the barcode group.
            ParseType.GEO -> DrawableIds.Label_Geo
            else -> DrawableIds.Label_Text
        }
    }

    /**
     * Get the description resource ID for a parse type.
     */
    fun getFormatDescriptionRes(type: ParseType?): Int {
        // A null or unlisted type gets Desc_Text. As in getTypeDescriptionRes, the social and
        // payment types return their Label_ ids.
        return when (type) {
            ParseType.URI -> DrawableIds.Desc_Website
            ParseType.TEXT -> DrawableIds.Desc_Text
            ParseType.FACEBOOK -> DrawableIds.Label_Facebook
            ParseType.INSTAGRAM -> DrawableIds.Label_Instagram
            ParseType.TWITTER -> DrawableIds.Label_Twitter
            ParseType.SPOTIFY -> DrawableIds.Label_Spotify
            ParseType.YOUTUBE -> DrawableIds.Label_Youtube
            ParseType.WHATSAPP -> DrawableIds.Label_Whatsapp
            ParseType.VIBER -> DrawableIds.Label_Viber
            ParseType.PAYPAL -> DrawableIds.Label_Paypal
            ParseType.WIFI -> DrawableIds.Desc_WiFi
            ParseType.CALENDAR -> DrawableIds.Desc_Calendar
            ParseType.EMAIL_ADDRESS -> DrawableIds.Desc_Email
            ParseType.SMS -> DrawableIds.Desc_Sms
            ParseType.TEL -> DrawableIds.Desc_Tel
            ParseType.ADDRESSBOOK -> DrawableIds.Desc_Contact
            ParseType.ISBN -> DrawableIds.Desc_Isbn
            ParseType.VIN,
            ParseType.PRODUCT,
            ParseType.BarCode -> DrawableIds.Desc_Barcode
            ParseType.GEO -> DrawableIds.Desc_Geo
            else -> DrawableIds.Desc_Text
        }
    }

    /**
     * Get the icon resource ID for a parse type.
     */
    fun getFormatIconRes(type: ParseType?): Int {
        // For every ParseType this returns the same id as getResultIconRes, and a null type gets
        // the text icon.
        return when (type) {
            ParseType.URI -> StringIds.icon_tg1
            ParseType.TEXT -> StringIds.icon_tg16
            ParseType.FACEBOOK -> StringIds.icon_tg2
            ParseType.INSTAGRAM -> StringIds.icon_tg3
            ParseType.TWITTER -> StringIds.icon_tg4
            ParseType.SPOTIFY -> StringIds.icon_tg5
            ParseType.YOUTUBE -> StringIds.icon_tg6
            ParseType.WHATSAPP -> StringIds.icon_tg7
            ParseType.VIBER -> StringIds.icon_tg8
            ParseType.PAYPAL -> StringIds.icon_tg9
            ParseType.WIFI -> StringIds.icon_tg10
            ParseType.EMAIL_ADDRESS -> StringIds.icon_tg29
            ParseType.TEL -> StringIds.icon_tg12
            ParseType.SMS -> StringIds.icon_tg13
            ParseType.GEO -> StringIds.icon_tg14
            ParseType.ADDRESSBOOK -> StringIds.icon_tg15
            ParseType.CALENDAR -> StringIds.icon_tg17
            ParseType.ISBN -> StringIds.icon_tg18
            ParseType.VIN,
            ParseType.PRODUCT -> StringIds.icon_tg19
            ParseType.BarCode -> StringIds.icon_tg20
            else -> StringIds.icon_tg16
        }
    }

    /**
     * Resolves the parse type of the scanned content and checks it with [isUnsupportedFormat];
     * returns true if resolving fails.
     */
    fun isUnsupportedScan(activity: Activity, content: BarcodeContent): Boolean {
        // The result is true either when parsing throws or when the resolved type is not one of
        // the eight social or payment types.
        try {
            val handler = ResultHandlerFactory.create(
                activity,
                BarcodeResult(
                    createdTimestamp = System.currentTimeMillis(),
                    text = content.getCode(),
                    format = content.getFormat()
                ),
                ResultHandlerConfig()
            )
            // A null handler or result leaves type null, which isUnsupportedFormat treats as
            // unsupported, so the method returns true.
            val type = handler?.getResult()?.getType()
            return isUnsupportedFormat(type)
        } catch (e: Exception) {
            Logger.log(e)
            // Returning true here makes a failed parse count the same as an unsupported scan.
            return true
        }
    }

    /**
     * Returns false for the social-network content types and true for all others.
     */
    fun isNotSupportedType(type: ContentType?): Boolean {
        // Returns false only for the eight listed types. Website, Text and a null type all give
        // true.
        return when (type) {
            ContentType.Facebook,
            ContentType.Instagram,
            ContentType.Twitter,
            ContentType.Spotify,
            ContentType.Youtube,
            ContentType.Whatsapp,
            ContentType.Viber,
            ContentType.Paypal -> false

            else -> true
        }
    }

    /**
     * Returns false for the social-network parse types and true for all others.
     */
    fun isUnsupportedFormat(type: ParseType?): Boolean {
        // This mirrors isNotSupportedType on ParseType with the same eight types. For example,
        // PAYPAL gives false, while URI, BarCode and null give true. Adding a type to one method's
        // list without the other makes the ContentType and ParseType checks disagree.
        return when (type) {
            ParseType.FACEBOOK,
            ParseType.INSTAGRAM,
            ParseType.TWITTER,
            ParseType.SPOTIFY,
            ParseType.YOUTUBE,
            ParseType.WHATSAPP,
            ParseType.VIBER,
            ParseType.PAYPAL -> false

            else -> true
        }
    }
}
