/*
 * Holds a PRODUCT parse result whose value is the raw productID, leaving normalizedProductID
 * unused.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

data class ParseProductModel(val productID: String,
                             val normalizedProductID: String?) : ParseModel(
        ParseType.PRODUCT) {
    override fun getValue(): String? {
        return productID
    }
}
