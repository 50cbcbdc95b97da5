/*
 * Holds the pieces of a parsed email barcode result (to, cc and bcc address lists plus subject and
 * body) as a ParseModel of type EMAIL_ADDRESS. displayResult hands the first address of each list,
 * with subject and body, to the inherited join. Equality, hashing and toString treat the arrays by
 * content rather than by reference.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

/**
 * Each list defaults to an empty array but may also be passed as null; either way getOrNull gives
 * a null first entry.
 */
class ParseEmailModel constructor(
                            val tos: Array<String>? = emptyArray(),
                            val ccs: Array<String>? = emptyArray(),
                            val bccs: Array<String>? = emptyArray(),
                            val subject: String? = null,
                            val body: String? = null
    ) : ParseModel(ParseType.EMAIL_ADDRESS) {

    override val displayResult: String?
        get() {
            // Only the first entry of each list is shown; an empty list shows nothing.
            try {
                // The order handed to join is to, subject, body, cc, bcc, which differs from the
                // constructor order.
                return join(tos?.getOrNull(0), subject, body, ccs?.getOrNull(0), bccs?.getOrNull(0))
            } catch (e: Exception) {
                return null
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseEmailModel) return false

        // contentEquals on nullable arrays treats two nulls as equal, while a null and an empty
        // array differ.
        if (!tos.contentEquals(other.tos)) return false

        if (!ccs.contentEquals(other.ccs)) return false

        if (!bccs.contentEquals(other.bccs)) return false

        if (subject != other.subject) return false

        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array adds 0 while an empty one hashes to 1, so the null-versus-empty distinction
        // in equals is kept here too.
        var result = tos?.contentHashCode() ?: 0
        result = 31 * result + (ccs?.contentHashCode() ?: 0)
        result = 31 * result + (bccs?.contentHashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParseEmailModel(tos=${tos?.contentToString()}, ccs=${ccs?.contentToString()}, bccs=${bccs?.contentToString()}, subject=$subject, body=$body)"
    }
}
