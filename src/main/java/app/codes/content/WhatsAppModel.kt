package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

/**
 * Renders a phone number as a WhatsApp chat link.
 */
class WhatsAppModel(
    private var phone: String = "",
) : BarcodeContent(ContentType.Whatsapp) {

    override fun buildContent() {
        content = "whatsapp://send?phone=$phone"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhatsAppModel) return false

        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "CreateWhatsAppModel(phone=$phone)"
    }
}
