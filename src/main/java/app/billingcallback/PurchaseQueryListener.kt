/*
 * Outcome of BillingHelper.queryPurchases: the subscription purchases, a failure message, or no
 * ready client.
 */
package app.billingcallback

import com.android.billingclient.api.Purchase

interface PurchaseQueryListener {
    fun onQueryFailed(error: String?)
    fun onInitFailed(errorMessage: String?)
    fun onQueryResult(purchaseList: ArrayList<Purchase>?)
}
