package scan.result

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.util.Linkify
import app.log.Logger
import app.resid.StringIds
import barcode.result.ParseModel
import choice.ChoiceItem
import menu.ResultMenuItem
import scan.search.SearchEngines
import toast.ToastHelper

/**
 * What a result screen is built from: the typed result of a code, the rows it shows and the actions it offers, each
 * action an intent.
 */
abstract class ResultBuilder(
    protected val activity: Activity,
    val parsed: ParseModel,
    protected val config: ResultHandlerConfig
) {
    fun getResult(): ParseModel = parsed

    /** The result as text: what is copied, shared and searched. */
    val rawText: String? get() = parsed.displayResult

    /** The rows shown; by default the whole text, its web links clickable. */
    open val choiceItems: List<ChoiceItem>
        get() = listOf(ChoiceItem(ChoiceItem.TEXT, SpannableString(rawText.orEmpty()).also { Linkify.addLinks(it, Linkify.WEB_URLS) }))

    /** The actions offered, in the order shown. */
    open val menuItems: List<ResultMenuItem> get() = listOf(ResultMenuItem.WEB_SEARCH, ResultMenuItem.COPY, ResultMenuItem.SHARE)

    /** The intent that does an action; null for one this result does not offer. */
    protected open fun intentFor(item: ResultMenuItem): Intent? = when (item) {
        // The engine URL with the encoded text appended: "a b&c" becomes "a%20b%26c".
        ResultMenuItem.WEB_SEARCH -> view(config.source.url + Uri.encode(rawText.orEmpty()))
        ResultMenuItem.YAHOO -> view(SearchEngines.SearchEngine.Yahoo.url + Uri.encode(rawText.orEmpty()))
        ResultMenuItem.RAKUTEN -> view("https://search.rakuten.co.jp/search/mall/" + Uri.encode(rawText.orEmpty()))
        // A chooser, so the user picks the app each time.
        ResultMenuItem.SHARE -> Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, rawText), null
        )
        else -> null
    }

    open fun handleAction(item: ResultMenuItem) {
        // Copy needs no intent and is handled here.
        if (item == ResultMenuItem.COPY) {
            copy(rawText)
            return
        }
        // Actions with no intent do nothing.
        val intent = intentFor(item) ?: return
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app for the intent, the error is logged and nothing is shown to the user.
            Logger.log(e)
        }
    }

    /** Opens a web page for this result. */
    fun open(url: String) {
        if (url.isEmpty()) return
        try {
            activity.startActivity(view(url))
        } catch (e: ActivityNotFoundException) {
            Logger.log(e)
        }
    }

    /** Takes the page's later settings (the label a lookup found). */
    fun applyConfig(config: ResultHandlerConfig) {
        // Only the label is taken. The held config is changed in place, so its other settings
        // stay.
        this.config.label = config.label
    }

    protected fun copy(text: String?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the text itself.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        ToastHelper.show(activity, activity.getString(StringIds.copied))
    }

    /** A row for a field, or none when the field is empty. */
    protected fun row(labelRes: Int, value: String?): ChoiceItem? =
        value?.takeIf { it.isNotBlank() }?.let { ChoiceItem(labelRes, it) }

    protected fun view(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
}
