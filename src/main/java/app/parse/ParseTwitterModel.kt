/*
 * Holds a TWITTER parse result. The raw URI is normalized once, when the object is built, and
 * getValue cuts a leading screen-name prefix from that result.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType
import java.util.Locale

data class ParseTwitterModel(val rawUri: String) : ParseModel(ParseType.TWITTER) {
    val normalizedUri: String? = normalize(rawUri)

    private fun stripTwitterPrefix(v: String?): String? {
        if (v != null) {
            // The prefix test ignores case, but the cut keeps the original casing; a URI without
            // the prefix comes back whole.
            val s = v.lowercase(Locale.getDefault())
            if (s.startsWith("twitter://user?screen_name=")) {
                return v.substring("twitter://user?screen_name=".length)
            }
            return v
        }
        return null
    }

    override fun getValue(): String? {
        return stripTwitterPrefix(normalizedUri)
    }
}
