package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseSpotifyModel(val rawUri: String) : ParseModel(ParseType.SPOTIFY) {
    val normalizedUri: String? = normalize(rawUri)

    override fun getValue(): String? {
        return try {
            // Drops the fixed 15-character prefix; falls back to the whole URI if it is shorter
            normalizedUri?.substring(15)
        } catch (e: Exception) {
            normalizedUri
        }
    }
}
