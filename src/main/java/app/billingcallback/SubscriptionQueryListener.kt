/*
 * Outcome of BillingHelper.querySubscriptions: details for the requested product, a failure, or no
 * ready client.
 */
package app.billingcallback

import com.android.billingclient.api.ProductDetails

interface SubscriptionQueryListener {
    fun onQueryFailed(errorMessage: String)
    fun onInitFailed(errorMessage: String)
    fun onDetailsResult(details: List<ProductDetails>)
}
