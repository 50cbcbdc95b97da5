/*
 * Holds a VIBER parse result. The raw URI is normalized once, when the object is built, and
 * getValue cuts a leading add-number prefix from it.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType
import java.util.Locale

data class ParseViberModel(val rawUri: String, val title: String?) : ParseModel(ParseType.VIBER) {
    val normalizedUri: String? = normalize(rawUri)

    private fun stripViberPrefix(v: String?): String? {
        if (v != null) {
            // The prefix test ignores case, but the cut keeps the original casing; a URI without
            // the prefix comes back whole.
            val s = v.lowercase(Locale.getDefault())
            if (s.startsWith("viber://add?number=")) {
                return v.substring("viber://add?number=".length)
            }
            return v
        }
        return null
    }

    override fun getValue(): String? {
        return stripViberPrefix(normalizedUri)
    }
}
