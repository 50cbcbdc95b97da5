/*
 * Encodes an email as either a mailto link or a MATMSG string, depending on whether a subject or
 * body is present.
 */
package app.codes.content

import app.barcode.BarcodeContent
import app.barcode.ContentType

class EmailModel(
    var to: String = "",
    var subject: String = "",
    var body: String = "",
) : BarcodeContent(ContentType.Email) {

    override fun buildContent() {
        // A plain mailto link when only the recipient is set
        val isSimple = isEmptyField(body) && isEmptyField(subject)
        // In the MATMSG form each part is closed by ";", two more semicolons end the string, and
        // values are not escaped, e.g. to "x", subject "s", empty body gives
        // "MATMSG:TO:x;SUB:s;BODY:;;".
        content = if (isSimple) "mailto:$to" else "MATMSG:TO:$to;SUB:$subject;BODY:$body;;"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailModel) return false

        if (to != other.to) return false
        if (subject != other.subject) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        var result = to.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreateEmailModel(to=$to, subject=$subject, body=$body)"
    }
}
