/*
 * Holds a YOUTUBE parse result whose value is the URI normalized at construction.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseYoutubeModel(val rawUri: String) : ParseModel(ParseType.YOUTUBE) {
    val normalizedUri: String? = normalize(rawUri)

    override fun getValue(): String? {
        return normalizedUri
    }
}
