package app.parse

import s2.ParseModel
import s2.ParseType

data class ParseURIModel(
        val rawUri: String,
        val title: String?
) : ParseModel(ParseType.URI) {
    val normalizedUri: String? = normalize(rawUri)

    override fun getValue(): String? {
        // Returns the normalized URI, which may be null; title is not included.
        return normalizedUri
    }
}
