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

    @set:JvmName("setPayload")
    var content: String = ""

    /** What the result and the history show; the payload when nothing else was set. */
    open var text: String? = null

    val timestamp: Long = System.currentTimeMillis()

    var favorite: Boolean = false

    open fun buildContent() = Unit

    fun setContent(shown: String) {
        text = shown
    }

    val displayContent: String get() = text?.takeIf { it.isNotBlank() } ?: content

    fun getCode(): String = content

    fun getFormat(): BarcodeFormat = format

    /** Builds the payload and records the code in the create history. */
    fun commit() {
        buildContent()
        val app = App.instance ?: return
        HistoryHelper.getInstance(app).addOrUpdate(
            HistoryItem(timestamp = timestamp, codeType = type, text = content, displayContent = text)
        )
    }
}
