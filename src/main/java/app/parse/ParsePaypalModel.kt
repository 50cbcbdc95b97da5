/*
 * Wraps a PayPal link from a barcode as a PAYPAL ParseModel, compared and hashed by its raw text.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

class ParsePaypalModel constructor(private val rawUri: String): ParseModel(ParseType.PAYPAL) {

    val normalizedUri = normalize(rawUri)

    /**
     * The display text calls normalize on the raw text again on each read rather than reusing
     * normalizedUri.
     */
    override val displayResult: String?
        get() = normalize(this.rawUri)


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParsePaypalModel) return false

        if (rawUri != other.rawUri) return false

        return true
    }

    override fun hashCode(): Int {
        return rawUri.hashCode()
    }

    override fun toString(): String {
        return "ParsePaypalModel(rawUri=$rawUri)"
    }
}
