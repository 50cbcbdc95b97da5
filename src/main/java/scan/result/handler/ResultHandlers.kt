/*
 * Supplies one ResultBuilder subclass per parsed code type. Each decides which rows the result
 * screen shows, which actions it offers and the intent each action starts. Rows are built through
 * row, and listOfNotNull drops a row whose field is null or blank. Actions that a subclass's
 * intentFor does not handle fall through to the base class, which covers web search, shop searches
 * and share; the base handleAction does copy itself before it asks intentFor. The link types share
 * LinkResultHandler and differ only in the uri they pass, while the Wi-Fi handler also overrides
 * handleAction for steps that are not a single intent.
 */
package scan.result.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.parse.ParseAddressBookModel
import app.parse.ParseBarCodeModel
import app.parse.ParseCalendarModel
import app.parse.ParseEmailModel
import app.parse.ParseFacebookModel
import app.parse.ParseGeoModel
import app.parse.ParseInstagramModel
import app.parse.ParseISBNModel
import app.parse.ParsePaypalModel
import app.parse.ParseProductModel
import app.parse.ParseSMSModel
import app.parse.ParseSpotifyModel
import app.parse.ParseTelModel
import app.parse.ParseTextModel
import app.parse.ParseTwitterModel
import app.parse.ParseURIModel
import app.parse.ParseViberModel
import app.parse.ParseVINModel
import app.parse.ParseWhatsAppModel
import app.parse.ParseWifiModel
import app.parse.ParseYoutubeModel
import app.resid.StringIds
import app.wifi.WifiDialogFragment
import barcode.result.ParseModel
import choice.ChoiceItem
import menu.ResultMenuItem
import scan.result.ResultBuilder
import scan.result.ResultHandlerConfig
import java.text.DateFormat
import java.util.Date

// One result handler per parse type; the factory picks one by the type of the parsed code.

class AddressBookResultHandler(activity: Activity, private val model: ParseAddressBookModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * Lists are joined so one row can hold several values: names with spaces, and phones, emails,
     * addresses and sites one per line. A null list gives a null value and so no row.
     */
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldName, model.names?.joinToString(" ")),
            row(StringIds.fieldPhone, model.phoneNumbers?.joinToString("\n")),
            row(StringIds.fieldEmail, model.emails?.joinToString("\n")),
            row(StringIds.fieldAddress, model.addresses?.joinToString("\n")),
            row(StringIds.fieldCompany, model.org),
            row(StringIds.fieldJobTitle, model.title),
            row(StringIds.fieldWebsite, model.urls?.joinToString("\n")),
            row(StringIds.fieldNote, model.note)
        )

    /**
     * Call and email appear only when the card has at least one number or address; add contact,
     * copy and share are always offered.
     */
    override val menuItems: List<ResultMenuItem>
        get() = listOfNotNull(
            ResultMenuItem.ADD_CONTACT,
            ResultMenuItem.CALL.takeIf { !model.phoneNumbers.isNullOrEmpty() },
            ResultMenuItem.EMAIL.takeIf { !model.emails.isNullOrEmpty() },
            ResultMenuItem.COPY, ResultMenuItem.SHARE
        )

    override fun intentFor(item: ResultMenuItem): Intent? = when (item) {
        // The contacts insert form takes one value per field, so only the first phone, email and
        // address are passed; names are joined with spaces, as in the row.
        ResultMenuItem.ADD_CONTACT -> Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
            .putExtra(ContactsContract.Intents.Insert.NAME, model.names?.joinToString(" "))
            .putExtra(ContactsContract.Intents.Insert.PHONE, model.phoneNumbers?.firstOrNull())
            .putExtra(ContactsContract.Intents.Insert.EMAIL, model.emails?.firstOrNull())
            .putExtra(ContactsContract.Intents.Insert.POSTAL, model.addresses?.firstOrNull())
            .putExtra(ContactsContract.Intents.Insert.COMPANY, model.org)
            .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, model.title)
            .putExtra(ContactsContract.Intents.Insert.NOTES, model.note)
        // Dial only fills in the number and the user places the call; with no numbers the URI is
        // just "tel:".
        ResultMenuItem.CALL -> dial(model.phoneNumbers?.firstOrNull())
        // Only the first address is used, with no subject or body.
        ResultMenuItem.EMAIL -> mail(model.emails?.take(1)?.toTypedArray(), null, null)
        else -> super.intentFor(item)
    }
}

/**
 * The bar code, ISBN, product, text and VIN results keep the base builder unchanged: one linkified
 * text row, plus web search, copy and share.
 */
class BarCodeResultHandler(activity: Activity, model: ParseBarCodeModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class CalendarResultHandler(activity: Activity, private val model: ParseCalendarModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * Start and end go through time, so an unset time, given as a negative value, yields no row.
     */
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldEvent, model.summary),
            row(StringIds.fieldStart, time(model.start)),
            row(StringIds.fieldEnd, time(model.end)),
            row(StringIds.fieldLocation, model.location),
            row(StringIds.fieldOrganizer, model.organizer),
            row(StringIds.fieldDescription, model.description)
        )

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.ADD_EVENT, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    override fun intentFor(item: ResultMenuItem): Intent? = when (item) {
        // The begin time and the all-day flag are passed as they are. The end time is added only
        // when it is non-negative.
        ResultMenuItem.ADD_EVENT -> Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, model.summary)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, model.start)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, model.isStartAllDay)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, model.location)
            .putExtra(CalendarContract.Events.DESCRIPTION, model.description)
            .also { if (model.end >= 0) it.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, model.end) }
        else -> super.intentFor(item)
    }

    /**
     * Negative millis count as no time. Any other value is formatted in the device locale and
     * default time zone, with a medium date and a short time; for example, 0 is 1 Jan 1970 00:00
     * UTC shown in local time.
     */
    private fun time(millis: Long): String? =
        if (millis < 0) null else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
}

class EmailResultHandler(activity: Activity, private val model: ParseEmailModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * Only the "to" list is shown, one address per line, along with the subject and the message.
     */
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldEmail, model.tos?.joinToString("\n")),
            row(StringIds.fieldSubject, model.subject),
            row(StringIds.fieldMessage, model.body)
        )

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.EMAIL, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /**
     * The whole "to" list plus the subject and body prefill the mail app through the shared mail
     * helper.
     */
    override fun intentFor(item: ResultMenuItem): Intent? =
        if (item == ResultMenuItem.EMAIL) mail(model.tos, model.subject, model.body) else super.intentFor(item)
}

class GeoResultHandler(activity: Activity, private val model: ParseGeoModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * Latitude and longitude rows always appear, since a Double's text is never blank (0.0 gives
     * "0.0"); the query row appears only when a query is present.
     */
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldLatitude, model.latitude.toString()),
            row(StringIds.fieldLongitude, model.longitude.toString()),
            row(StringIds.fieldQuery, model.query)
        )

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.MAP, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /**
     * Map views whatever geo URI the model builds, through ACTION_VIEW.
     */
    override fun intentFor(item: ResultMenuItem): Intent? =
        if (item == ResultMenuItem.MAP) view(model.toGeoUri()) else super.intentFor(item)
}

class IsbnResultHandler(activity: Activity, model: ParseISBNModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class ProductResultHandler(activity: Activity, model: ParseProductModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class SmsResultHandler(activity: Activity, private val model: ParseSMSModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldPhone, model.numbers?.joinToString("\n")),
            row(StringIds.fieldSubject, model.subject),
            row(StringIds.fieldMessage, model.body)
        )

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.SMS, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /**
     * All numbers go into one smsto: URI, joined by commas; for example, ["123","456"] gives
     * "smsto:123,456", and with no numbers the URI is just "smsto:". The body travels in the
     * sms_body extra, and the subject is not sent.
     */
    override fun intentFor(item: ResultMenuItem): Intent? = if (item == ResultMenuItem.SMS) {
        Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + model.numbers?.joinToString(",").orEmpty()))
            .putExtra("sms_body", model.body)
    } else super.intentFor(item)
}

class TelResultHandler(activity: Activity, private val model: ParseTelModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * A single row with the number, or none when it is blank.
     */
    override val choiceItems: List<ChoiceItem> get() = listOfNotNull(row(StringIds.fieldPhone, model.number))

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.CALL, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /**
     * Call opens the dialer with the number filled in.
     */
    override fun intentFor(item: ResultMenuItem): Intent? =
        if (item == ResultMenuItem.CALL) dial(model.number) else super.intentFor(item)
}

class TextResultHandler(activity: Activity, model: ParseTextModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class VinResultHandler(activity: Activity, model: ParseVINModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config)

class WifiResultHandler(activity: Activity, private val model: ParseWifiModel, config: ResultHandlerConfig) : ResultBuilder(activity, model, config) {
    /**
     * Rows for network, security type and password; each appears only when its field is present.
     */
    override val choiceItems: List<ChoiceItem>
        get() = listOfNotNull(
            row(StringIds.fieldNetwork, model.ssid),
            row(StringIds.fieldSecurity, model.networkEncryption),
            row(StringIds.fieldPassword, model.password)
        )

    /**
     * Copy password is offered only when the network has a password.
     */
    override val menuItems: List<ResultMenuItem>
        get() = listOfNotNull(
            ResultMenuItem.CONNECT_WIFI,
            ResultMenuItem.COPY_PASSWORD.takeIf { !model.password.isNullOrEmpty() },
            ResultMenuItem.COPY, ResultMenuItem.SHARE
        )

    /** The system adds the network from a suggestion (Android 11 on, not WEP); otherwise the user is sent to the
     * Wi-Fi settings with the password copied. */
    private val suggestible: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !model.networkEncryption.equals("WEP", true)

    /**
     * Copy password copies the password alone. Connect without a suggestion copies the password
     * when there is one and shows the Wi-Fi dialog on the activity's fragment manager, so the
     * activity must be a FragmentActivity. Connect with a suggestion, and every other action, go
     * through the base handleAction, which starts the intent from intentFor below.
     */
    override fun handleAction(item: ResultMenuItem) = when {
        item == ResultMenuItem.COPY_PASSWORD -> copy(model.password)
        item == ResultMenuItem.CONNECT_WIFI && !suggestible -> {
            if (!model.password.isNullOrEmpty()) copy(model.password)
            WifiDialogFragment.WifiDialogBuilder(null).buildAndShow((activity as FragmentActivity).supportFragmentManager)
            // Gives this branch Unit, like the other branches, so the when can serve as the
            // function body.
            Unit
        }
        else -> super.handleAction(item)
    }

    /**
     * Reached only on Android 11 and later for a network that is not WEP. The SSID, the hidden
     * flag and any passphrase go into one suggestion; a missing SSID becomes the empty string.
     */
    override fun intentFor(item: ResultMenuItem): Intent? = if (item == ResultMenuItem.CONNECT_WIFI && suggestible) {
        val suggestion = WifiNetworkSuggestion.Builder().setSsid(model.ssid.orEmpty()).setIsHiddenSsid(model.hidden)
        if (!model.password.isNullOrEmpty()) {
            // SAE is WPA3 personal and takes a WPA3 passphrase; every other type that has a
            // password is given a WPA2 passphrase. With no password, the suggestion carries no
            // passphrase.
            if (model.networkEncryption.equals("SAE", true)) suggestion.setWpa3Passphrase(model.password)
            else suggestion.setWpa2Passphrase(model.password)
        }
        // The add-networks settings screen takes a list of suggestions; this one holds a single
        // network.
        Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
            .putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, arrayListOf(suggestion.build()))
    } else super.intentFor(item)
}

/** A link, to a web page or an app: one row that opens on a tap, and open, copy, share. */
open class LinkResultHandler(activity: Activity, model: ParseModel, config: ResultHandlerConfig, private val uri: String?) : ResultBuilder(activity, model, config) {
    /**
     * The row holds the raw text, not the normalized uri that Open uses.
     */
    override val choiceItems: List<ChoiceItem> get() = listOf(ChoiceItem(ChoiceItem.LINK, rawText.orEmpty()))

    override val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.OPEN, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /**
     * Open views the normalized uri. When there is none, Open falls to the base class, which has
     * no intent for it, so handleAction does nothing.
     */
    override fun intentFor(item: ResultMenuItem): Intent? =
        if (item == ResultMenuItem.OPEN && uri != null) view(uri) else super.intentFor(item)
}

/**
 * Each link type passes its model's normalizedUri, so Open can reach a different address from the
 * text that is shown, copied or shared.
 */
class UriResultHandler(activity: Activity, model: ParseURIModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class FacebookResultHandler(activity: Activity, model: ParseFacebookModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class InstagramResultHandler(activity: Activity, model: ParseInstagramModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class TwitterResultHandler(activity: Activity, model: ParseTwitterModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class SpotifyResultHandler(activity: Activity, model: ParseSpotifyModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class WhatsAppResultHandler(activity: Activity, model: ParseWhatsAppModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class ViberResultHandler(activity: Activity, model: ParseViberModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class PaypalResultHandler(activity: Activity, model: ParsePaypalModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

class YoutubeResultHandler(activity: Activity, model: ParseYoutubeModel, config: ResultHandlerConfig) : LinkResultHandler(activity, model, config, model.normalizedUri)

/**
 * A null number gives just "tel:", which opens the dialer blank.
 */
private fun dial(number: String?): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.orEmpty()))

/**
 * The mailto: URI carries no address; the recipients, subject and body travel as extras.
 */
private fun mail(to: Array<String>?, subject: String?, body: String?): Intent =
    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, to)
        .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body)
