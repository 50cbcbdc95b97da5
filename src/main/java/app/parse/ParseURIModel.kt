/*
 * Holds a URI parse result whose value is the URI normalized at construction; title is left out.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseURIModel(
        val rawUri: String,
        val title: String?
) : ParseModel(ParseType.URI) {
    val normalizedUri: String? = normalize(rawUri)

    override fun getValue(): String? {
        return normalizedUri
    }
}
