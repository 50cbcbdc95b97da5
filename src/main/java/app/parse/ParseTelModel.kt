package app.parse

import s2.ParseModel
import s2.ParseType

data class ParseTelModel(
        val number: String? = null,
        val telURI: String? = null,
        val title: String? = null
) : ParseModel(ParseType.TEL) {
    override fun getValue(): String? {
        // Number, URI and title are combined into one value by join.
        return join(number, telURI, title)
    }
}
