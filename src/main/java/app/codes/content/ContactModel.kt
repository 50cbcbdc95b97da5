/*
 * Builds a vCard 3.0 block from a name, phone number and email address and stores it in content.
 * equals and hashCode use those three fields.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class ContactModel(
    var name: String = "",
    var tel: String = "",
    var email: String = "",
) : BarcodeContent(ContentType.Contact) {

    override fun buildContent() {
        // The name fills both N and FN, and every value passes through escape() first. Unlike the
        // calendar block, no newline follows END:VCARD.
        content = "BEGIN:VCARD\n" +
            "VERSION:3.0\n" +
            "N:${name.escape()}\n" +
            "FN:${name.escape()}\n" +
            "TEL;HOME;VOICE:${tel.escape()}\n" +
            "EMAIL;PREF;INTERNET:${email.escape()}\n" +
            "END:VCARD"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactModel) return false

        if (name != other.name) return false
        if (tel != other.tel) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + tel.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateContactModel(name=$name, tel=$tel, email=$email)"
    }
}
