/*
 * Stores free text as content unchanged. The nullable text overrides the base class property.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class TextModel(
    override var text: String? = "",
) : BarcodeContent(ContentType.Text) {

    override fun buildContent() {
        content = text ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextModel) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // A null text hashes to 0 through Kotlin's nullable hashCode, which matches equals
        // treating two null texts as equal.
        return text.hashCode()
    }

    override fun toString(): String {
        return "CreateTextModel(text=$text)"
    }
}
