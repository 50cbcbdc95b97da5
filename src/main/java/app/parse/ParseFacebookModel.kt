package app.parse

import java.util.Locale
import barcode.result.ParseModel
import barcode.result.ParseType

class ParseFacebookModel constructor(private val rawUri: String) : ParseModel(ParseType.FACEBOOK) {

    /**
     * Computed once when the object is built, so each displayResult read reuses it.
     */
    val normalizedUri = normalize(rawUri)

    private fun stripPrefix(normalizedUri: String?): String? {
        return if (normalizedUri != null && normalizedUri.lowercase(Locale.getDefault())
                .startsWith("fb://profile/")
        )
            normalizedUri.substring(13)
        else
            normalizedUri
    }

    override val displayResult: String?
        get() = stripPrefix(normalizedUri)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseFacebookModel) return false

        if (rawUri != other.rawUri) return false

        return true
    }

    override fun hashCode(): Int {
        return rawUri.hashCode()
    }

    override fun toString(): String {
        return "ParseFacebookModel(rawUri=$rawUri)"
    }
}
