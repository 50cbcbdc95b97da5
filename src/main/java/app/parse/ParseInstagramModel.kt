package app.parse

import java.util.Locale
import barcode.result.ParseModel
import barcode.result.ParseType

class ParseInstagramModel constructor(private val rawUri: String) :
    ParseModel(ParseType.INSTAGRAM) {

    val normalizedUri = normalize(rawUri)

    private fun stripPrefix(normalizedUri: String?): String? {
        return if (normalizedUri != null && normalizedUri.lowercase(Locale.getDefault())
                .startsWith("instagram://user?username=")
        )
            normalizedUri.substring(26)
        else
            normalizedUri
    }

    override val displayResult: String?
        get() = stripPrefix(normalizedUri)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseInstagramModel) return false

        // Comparing raw text means two links that normalize alike but differ in raw form are
        // unequal.
        if (rawUri != other.rawUri) return false

        return true
    }

    override fun hashCode(): Int {
        return rawUri.hashCode()
    }

    override fun toString(): String {
        return "ParseInstagramModel(rawUri=$rawUri)"
    }
}
