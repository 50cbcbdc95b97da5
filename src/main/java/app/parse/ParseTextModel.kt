/*
 * Holds a TEXT parse result whose value is the text unchanged.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseTextModel(
        val text: String
) : ParseModel(ParseType.TEXT) {
    override fun getValue(): String? {
        return text
    }
}
