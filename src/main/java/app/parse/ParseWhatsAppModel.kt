/*
 * Holds a WHATSAPP parse result. The raw URI is normalized once, when the object is built, and
 * getValue cuts a leading send-phone prefix from it.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType
import java.util.Locale

data class ParseWhatsAppModel(val rawUri: String, val title: String?) : ParseModel(ParseType.WHATSAPP) {
    val normalizedUri: String? = normalize(rawUri)

    private fun stripWhatsAppPrefix(v: String?): String? {
        if (v != null) {
            // Lowercasing with Locale.ROOT makes the prefix match independent of the device
            // language, and the cut keeps the original casing.
            val s = v.lowercase(Locale.ROOT)
            if (s.startsWith("whatsapp://send?phone=")) {
                return v.substring("whatsapp://send?phone=".length)
            }
            return v
        }
        return null
    }

    override fun getValue(): String? {
        return stripWhatsAppPrefix(normalizedUri)
    }
}
