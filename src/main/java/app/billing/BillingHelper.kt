/*
 * Wraps one BillingClient for subscriptions, and each call reports through one of the
 * app.billingcallback listeners. Every entry point first checks that the client is ready; if it is
 * not, the listener gets onInitFailed and the call stops there. Otherwise the result comes back in
 * the client's callback. An OK response code is passed on as data, and any other code is passed on
 * as a "response code N" message.
 */
package app.billing

import android.app.Activity
import app.billingcallback.PurchaseAckListener
import app.billingcallback.PurchaseFlowListener
import app.billingcallback.PurchaseQueryListener
import app.billingcallback.SubscriptionQueryListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase

/** The app's one door to Play Billing: purchase queries, the subscription flow and acknowledgements. */
class BillingHelper private constructor() {
    private val client = BillingClient()
    private var querying = false

    fun queryPurchases(activity: Activity, listener: PurchaseQueryListener) {
        if (!client.isReady) return listener.onInitFailed("billing client not ready")
        querying = true
        client.queryPurchases(BillingClient.ProductType.SUBS) { code, purchases ->
            querying = false
            // The purchases are copied into a new ArrayList because the listener takes that type.
            if (code == BillingClient.BillingResponseCode.OK) listener.onQueryResult(ArrayList(purchases))
            else listener.onQueryFailed("response code $code")
        }
    }

    /** Lets the next query start afresh after a failed one. */
    fun resetQuery() {
        querying = false
    }

    fun acknowledgePurchase(activity: Activity, purchase: Purchase, listener: PurchaseAckListener) {
        if (!client.isReady) return listener.onInitFailed("billing client not ready")
        // An already acknowledged purchase returns at once, and the listener hears nothing,
        // neither success nor failure.
        if (purchase.isAcknowledged) return
        val code = client.acknowledgePurchase(purchase)
        if (code == BillingClient.BillingResponseCode.OK) listener.onSuccess() else listener.onFailure("response code $code")
    }

    fun querySubscriptions(activity: Activity, sku: String, productType: String, listener: SubscriptionQueryListener) {
        if (!client.isReady) return listener.onInitFailed("billing client not ready")
        // An empty product type falls back to subscriptions, so querySubscriptions(a, "pro", "",
        // l) asks for "pro" as SUBS.
        client.queryProductDetails(listOf(sku), productType.ifEmpty { BillingClient.ProductType.SUBS }) { code, details ->
            if (code == BillingClient.BillingResponseCode.OK) listener.onDetailsResult(details)
            else listener.onQueryFailed("response code $code")
        }
    }

    fun launchPurchaseFlow(activity: Activity, params: List<BillingFlowParams.ProductDetailsParams>, listener: PurchaseFlowListener) {
        if (!client.isReady) return listener.onInitFailed("billing client not ready")
        // All given products go into one flow, and the client's callback then reports the
        // purchases on OK.
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(params).build()
        client.launchBillingFlow(activity, flow) { code, purchases ->
            if (code == BillingClient.BillingResponseCode.OK) listener.onPurchased(purchases)
            else listener.onPurchaseFailed("response code $code")
        }
    }

    companion object {
        /**
         * Created eagerly with the companion, so every caller of getInstance shares one client.
         */
        private val INSTANCE = BillingHelper()

        fun getInstance(): BillingHelper = INSTANCE

        /** True when one of the purchases is the given product, bought and not pending. */
        fun hasAdFreePurchase(sku: String, purchases: List<Purchase>): Boolean =
            purchases.any { sku in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }
}
