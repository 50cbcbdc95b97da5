/*
 * Builds a fuller vCard 3.0 block than the contact model, adding organization, address, birthday
 * and note, and stores it in content. equals and hashCode cover all seven fields in the same
 * order, so two cards with the same values compare and hash alike.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class MyCardModel(
    var name: String = "",
    var organization: String = "",
    var tel: String = "",
    var email: String = "",
    var birthday: String = "",
    var address: String = "",
    var note: String = "",
) : BarcodeContent(ContentType.MyCard) {

    override fun buildContent() {
        // Every value passes through escape(), the name fills both N and FN, and BDAY and NOTE are
        // written even when empty. ADR is a structured property: the two empty parts before the
        // address leave the leading components blank, so the whole address lands in the third one.
        content = "BEGIN:VCARD\nVERSION:3.0\n" +
            "N:${name.escape()}\n" +
            "FN:${name.escape()}\n" +
            "ORG:${organization.escape()}\n" +
            "TEL;HOME;VOICE:${tel.escape()}\n" +
            "ADR;WORK:;;${address.escape()}\n" +
            "EMAIL;PREF;INTERNET:${email.escape()}\n" +
            "BDAY:${birthday.escape()}\n" +
            "NOTE:${note.escape()}\n" +
            "END:VCARD"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyCardModel) return false

        if (name != other.name) return false
        if (organization != other.organization) return false
        if (tel != other.tel) return false
        if (email != other.email) return false
        if (birthday != other.birthday) return false
        if (address != other.address) return false
        if (note != other.note) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + organization.hashCode()
        result = 31 * result + tel.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + note.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateMyCardModel(name=$name, organization=$organization, tel=$tel, email=$email, birthday=$birthday, address=$address, note=$note)"
    }
}
