/*
 * Outcome of BillingHelper.acknowledgePurchase: acknowledged, refused with a code, or client not
 * ready.
 */
package app.billingcallback

interface PurchaseAckListener {
    fun onSuccess()
    fun onFailure(errorMessage: String?)
    fun onInitFailed(errorMessage: String?)
}
