/*
 * Outcome of BillingHelper.launchPurchaseFlow: the purchases, a failure message, or client not
 * ready.
 */
package app.billingcallback

import com.android.billingclient.api.Purchase

interface PurchaseFlowListener {
    fun onPurchaseFailed(failureReason: String)
    fun onPurchased(purchases: List<Purchase>?)
    fun onInitFailed(details: String)
}
