/*
 * Holds a TEL parse result whose value is number, telURI and title passed in that order to join.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseTelModel(
        val number: String? = null,
        val telURI: String? = null,
        val title: String? = null
) : ParseModel(ParseType.TEL) {
    override fun getValue(): String? {
        return join(number, telURI, title)
    }
}
