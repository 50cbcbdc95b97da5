/*
 * Encodes a phone number and message as an smsto: string in content. equals and hashCode use both
 * fields.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class SmsModel(
    var tel: String = "",
    var message: String = "",
) : BarcodeContent(ContentType.Sms) {

    override fun buildContent() {
        // Colons separate the parts and neither value is escaped, e.g. tel "123" and message "hi"
        // give "smsto:123:hi". An empty message still leaves the trailing colon.
        content = "smsto:$tel:$message"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmsModel) return false

        if (tel != other.tel) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tel.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateSmsModel(tel=$tel, message=$message)"
    }
}
