/*
 * Carries the fields decoded from a GS1 expanded product barcode as a PRODUCT ParseModel:
 * identifiers, dates, weight and price details, and a map of other application identifiers. Only
 * rawText is public, and only it is shown as displayResult. The remaining fields are private and
 * are reached only through equals, hashCode and toString, which all walk the same fifteen values
 * in constructor order.
 */
package app.parse

import barcode.result.ParseModel
import barcode.result.ParseType

/**
 * Parsed result for expanded product GS1 barcodes.
 */
class ParseExpandedProductModel constructor(
    val rawText: String? = null,
    private val productID: String? = null,
    private val sscc: String? = null,
    private val lotNumber: String? = null,
    private val productionDate: String? = null,
    private val packagingDate: String? = null,
    private val bestBeforeDate: String? = null,
    private val expirationDate: String? = null,
    private val weight: String? = null,
    private val weightType: String? = null,
    private val weightIncrement: String? = null,
    private val price: String? = null,
    private val priceIncrement: String? = null,
    private val priceCurrency: String? = null,
    private val uncommonAIs: Map<String, String>? = null
    ) : ParseModel(ParseType.PRODUCT) {
    /**
     * The shown text is the barcode text as passed in, so a null rawText gives a null display even
     * when other fields are set.
     */
    override val displayResult: String?
        get() = rawText


    /**
     * Two models are equal only when all fifteen fields match with ==. Dates, weights and prices
     * are compared as strings, so differently formatted values with the same meaning are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParseExpandedProductModel) return false

        if (rawText != other.rawText) return false

        if (productID != other.productID) return false

        if (sscc != other.sscc) return false

        if (lotNumber != other.lotNumber) return false

        if (productionDate != other.productionDate) return false

        if (packagingDate != other.packagingDate) return false

        if (bestBeforeDate != other.bestBeforeDate) return false

        if (expirationDate != other.expirationDate) return false

        if (weight != other.weight) return false

        if (weightType != other.weightType) return false

        if (weightIncrement != other.weightIncrement) return false

        if (price != other.price) return false

        if (priceIncrement != other.priceIncrement) return false

        if (priceCurrency != other.priceCurrency) return false

        // Map equality compares entries regardless of insertion order, and a null map differs from
        // an empty one.
        if (uncommonAIs != other.uncommonAIs) return false

        return true
    }

    /**
     * Each step multiplies the running total by 31 before adding the next field, so field order
     * matters and a null field adds 0. With only rawText set to "A", the result is 65 times 31 to
     * the fourteenth power, wrapped on Int overflow.
     */
    override fun hashCode(): Int {
        var result = rawText?.hashCode() ?: 0
        result = 31 * result + (productID?.hashCode() ?: 0)
        result = 31 * result + (sscc?.hashCode() ?: 0)
        result = 31 * result + (lotNumber?.hashCode() ?: 0)
        result = 31 * result + (productionDate?.hashCode() ?: 0)
        result = 31 * result + (packagingDate?.hashCode() ?: 0)
        result = 31 * result + (bestBeforeDate?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (weightType?.hashCode() ?: 0)
        result = 31 * result + (weightIncrement?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceIncrement?.hashCode() ?: 0)
        result = 31 * result + (priceCurrency?.hashCode() ?: 0)
        // A map's hash sums its entry hashes, so it agrees with the order-free map equality above.
        result = 31 * result + (uncommonAIs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists every field, private ones included, in constructor order.
        return "ParseExpandedProductModel(rawText=$rawText, productID=$productID, sscc=$sscc, lotNumber=$lotNumber, productionDate=$productionDate, packagingDate=$packagingDate, bestBeforeDate=$bestBeforeDate, expirationDate=$expirationDate, weight=$weight, weightType=$weightType, weightIncrement=$weightIncrement, price=$price, priceIncrement=$priceIncrement, priceCurrency=$priceCurrency, uncommonAIs=$uncommonAIs)"
    }
}
