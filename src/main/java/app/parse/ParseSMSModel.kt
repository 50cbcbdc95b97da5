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
            // Only the first number and via are used; an empty list adds nothing.
            return join(numbers?.getOrNull(0), subject, body, vias?.getOrNull(0))
        } catch (_: Exception) {
        }

        return null
    }

    // Arrays are compared and hashed by content, so two parses of the same SMS are equal.
    override fun equals(other: Any?): Boolean = this === other || other is ParseSMSModel &&
            numbers.contentEquals(other.numbers) && vias.contentEquals(other.vias) &&
            subject == other.subject && body == other.body

    override fun hashCode(): Int =
        listOf(numbers?.contentHashCode(), vias?.contentHashCode(), subject, body).hashCode()
}
