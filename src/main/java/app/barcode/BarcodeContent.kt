package app.barcode

import app.history.HistoryHelper
import app.history.HistoryItem
import com.google.zxing.BarcodeFormat
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App

/**
 * A code the user creates: [content] is the payload that goes into the code (each kind builds it in
 * [buildContent]); [text] is what is shown for it.
 */
open class BarcodeContent(val type: ContentType = ContentType.Text, @get:JvmName("codeFormat") val format: BarcodeFormat = BarcodeFormat.QR_CODE) {

    /**
     * Renamed for Java because the default setter would clash with setContent(String), which sets
     * the shown text.
     */
    @set:JvmName("setPayload")
    var content: String = ""

    /** What the result and the history show; the payload when nothing else was set. */
    open var text: String? = null

    /**
     * Taken when the object is built, not at commit. It becomes the history item's time.
     */
    val timestamp: Long = System.currentTimeMillis()

    var favorite: Boolean = false

    open fun buildContent() = Unit

    /**
     * Sets only the shown text; the payload is set through content.
     */
    fun setContent(shown: String) {
        text = shown
    }

    /**
     * A blank text falls back to the payload, so " " shows the content.
     */
    val displayContent: String get() = text?.takeIf { it.isNotBlank() } ?: content

    fun getCode(): String = content

    fun getFormat(): BarcodeFormat = format

    /** A field as vCard and MECARD write it: backslash before \, ; , and :. */
    protected fun String.escape(): String = replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:")

    protected fun isEmptyField(value: String?): Boolean = value.isNullOrBlank()

    /** Whether the user typed a whole link rather than a name: those are written as they are. */
    protected fun isFacebookLink(link: String): Boolean = isLinkTo(link, "facebook.com", "fb.com", "fb://")

    protected fun isInstagramLink(link: String): Boolean = isLinkTo(link, "instagram.com", "instagram://")

    protected fun isTwitterLink(link: String): Boolean = isLinkTo(link, "twitter.com", "x.com/", "twitter://")

    protected fun isPaypalLink(link: String): Boolean = isLinkTo(link, "paypal.me", "paypal.com")

    private fun isLinkTo(link: String, vararg marks: String): Boolean {
        val l = link.trim().lowercase()
        return marks.any { l.contains(it) }
    }

    /** Builds the payload and records the code in the create history. */
    fun commit() {
        buildContent()
        // Without App.instance the payload is still built, but no history is written.
        val app = App.instance ?: return
        HistoryHelper.getInstance(app).addOrUpdate(
            HistoryItem(timestamp = timestamp, contentType = type, content = content, description = text)
        )
    }
}
