/*
 * Wraps a phone number in a tel: URI and stores it in content. Equality and hashing use only the
 * number.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class TelModel(
    private var tel: String = ""
) : BarcodeContent(ContentType.Tel) {

    override fun buildContent() {
        // The number goes in untrimmed and unchecked, so an empty one yields just "tel:".
        content = "tel:$tel"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelModel) return false

        if (tel != other.tel) return false

        return true
    }

    override fun hashCode(): Int {
        return tel.hashCode()
    }

    override fun toString(): String {
        return "CreateTelModel(tel=$tel)"
    }
}
