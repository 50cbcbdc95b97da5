/*
 * Wraps an ISBN string read from a barcode as an ISBN ParseModel; it is shown unchanged, and
 * equality, hashing and toString all rely on that single string.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

class ParseISBNModel constructor(val isbn: String) : ParseModel(ParseType.ISBN) {
    override val displayResult: String?
        get() = isbn

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseISBNModel) return false

        if (isbn != other.isbn) return false

        return true
    }

    override fun hashCode(): Int {
        return isbn.hashCode()
    }

    override fun toString(): String {
        return "ParseISBNModel(isbn=$isbn)"
    }
}
