package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseSMSModel(
        val numbers: Array<String>? = emptyArray(),
        val vias: Array<String>? = emptyArray(),
        val subject: String? = null,
        val body: String? = null
) : ParseModel(ParseType.SMS) {
    override fun getValue(): String? {
        try {
            // Only the first number and via are used; an empty array throws and yields null.
            return join(numbers?.get(0), subject, body, vias?.get(0))
        } catch (_: Exception) {
        }

        return null
    }
}
