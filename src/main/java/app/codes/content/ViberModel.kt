package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/**
 * Renders a phone number as a Viber contact link.
 */
class ViberModel(
    private var phone: String = "",
) : BarcodeContent(ContentType.Viber) {

    override fun buildContent() {
        content = "viber://add?number=$phone"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViberModel) return false

        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "CreateViberModel(phone=$phone)"
    }
}
