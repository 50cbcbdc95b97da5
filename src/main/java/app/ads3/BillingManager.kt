/*
 * Keeps the app's ad-free state in sync with Play Billing through BillingHelper. initBilling
 * queries existing purchases, and QueryPurchasesCallback stores them and derives the ad-free flag;
 * acknowledgeStoredPurchases later acknowledges that stored list. querySubscriptionDetails fetches
 * product details and launches the purchase flow from them, and the flow callback grants ad-free
 * on a completed purchase. Every grant goes through setAdFreeState, which tears down loaded ads on
 * the first switch to ad-free and persists the flag.
 */
package app.ads3

import android.app.Activity
import android.widget.Toast
import app.ads2.AiScanFullAd
import app.ads2.GlobalBannerAd
import app.ads2.SplashResultFullAd
import app.ads2.LanguageNativeAd
import app.ads2.NoResultNativeAd
import app.ads2.ResultNativeAd
import app.billing.BillingHelper
import app.billingcallback.PurchaseAckListener
import app.billingcallback.PurchaseFlowListener
import app.billingcallback.PurchaseQueryListener
import app.billingcallback.SubscriptionQueryListener
import app.dialog.LoadingDialog
import app.log.Logger as ConsentTracker
import app.log.Logger as DebugLog
import app.log.Logger
import app.resid.StringDecoder
import app.scan.SpUtil
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.lang.ref.WeakReference
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.ad.openad.OpenAdLifecycleCallbacks
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig

object BillingManager {

    private val logTag: String = StringDecoder.decode("", "")
    private val subscriptionSku: String = StringDecoder.decode("", "")

    /**
     * Holds the list from the last query result. It is null until a query returns, and null again
     * if one returns null, in which case acknowledgeStoredPurchases does nothing.
     */
    private var purchases: ArrayList<Purchase>? = null
    /**
     * Set before a query starts and cleared in each of the three query callbacks, so a second
     * initBilling while a query is pending returns early.
     */
    private var initInProgress: Boolean = false
    /**
     * Volatile, so a write on one thread is visible to reads on others.
     */
    @Volatile
    private var adFreeActive: Boolean = false

    fun loadAdFreeState(): Boolean {
        adFreeActive = SpUtil.getInstance()
            .getBoolean(StringDecoder.decode("", ""), adFreeActive)
        return adFreeActive
    }

    fun initBilling(activity: Activity) {
        val weakActivity = WeakReference(activity)
        try {
            if (initInProgress) {
                DebugLog.d(logTag, StringDecoder.decode("", ""))
                return
            }
            initInProgress = true
            BillingHelper.getInstance().queryPurchases(
                activity,
                QueryPurchasesCallback(weakActivity)
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private class QueryPurchasesCallback(
        private val reference: WeakReference<Activity>
    ) : PurchaseQueryListener {

        /**
         * Clears the pending flag, tracks the error if the activity is still alive, and calls
         * resetQuery on BillingHelper; onInitFailed does the same without that reset.
         */
        override fun onQueryFailed(error: String?) {
            initInProgress = false
            DebugLog.d(StringDecoder.decode("", ""), "queryBilling onQueryFailed = $error")
            reference.get()?.let {
                ConsentTracker.track(it, "onQueryFailed, error = $error")
            }
            BillingHelper.getInstance().resetQuery()
        }

        override fun onInitFailed(errorMessage: String?) {
            initInProgress = false
            DebugLog.d(StringDecoder.decode("", ""), "queryBilling initFailed = $errorMessage")
            reference.get()?.let {
                ConsentTracker.track(it, "initFailed = $errorMessage")
            }
        }

        /**
         * The tracked isRemoveAd value is read before the new list is applied, so it shows the
         * state from before this query. A null list replaces the stored purchases but leaves the
         * flag unchanged. Otherwise the flag becomes whether BillingHelper finds the product among
         * them, which can also turn it off.
         */
        override fun onQueryResult(purchaseList: ArrayList<Purchase>?) {
            initInProgress = false
            DebugLog.d(StringDecoder.decode("", ""), "queryBilling onQueryResult = $purchaseList")
            reference.get()?.let {
                ConsentTracker.track(it, "onQueryResult, isRemoveAd=${loadAdFreeState()}, purchaseList = $purchaseList")
            }
            purchases = purchaseList
            purchases?.let {
                setAdFreeState(
                    BillingHelper.hasAdFreePurchase(StringDecoder.decode("", ""), it)
                )
            }
        }
    }

    /**
     * Returns at once when DebugConfig.isInitialDebug() is true. Otherwise each stored purchase is
     * acknowledged separately, so each success sets ad-free and shows its own toast.
     */
    fun acknowledgeStoredPurchases(activity: Activity) {
        try {
            if (DebugConfig.isInitialDebug()) {
                return
            }
            purchases?.forEach {
                BillingHelper.getInstance().acknowledgePurchase(
                    activity,
                    it,
                    PurchaseAckCallback(activity)
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private class PurchaseAckCallback(
        private val activity: Activity
    ) : PurchaseAckListener {

        override fun onSuccess() {
            setAdFreeState(true)
            // Posted with runOnUiThread so the Toast is made on the UI thread, whatever thread the
            // callback runs on.
            activity.runOnUiThread { showToast(activity) }
        }

        override fun onFailure(errorMessage: String?) = Unit
        override fun onInitFailed(errorMessage: String?) = Unit

        private fun showToast(ctx: Activity) {
            Toast.makeText(ctx, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ads are destroyed only on a false-to-true change and only when OpenAdLifecycleCallbacks has
     * a current activity. The flag is stored on every call, including a repeated true or a switch
     * back to false, and it is saved even if destroying ads throws.
     */
    fun setAdFreeState(value: Boolean) {
        if (value && !adFreeActive) {
            try {
                // Tear down the loaded ads once the ad-free state switches on
                OpenAdLifecycleCallbacks.getCurrentActivity()?.let { foregroundActivity ->
                    SplashResultFullAd.getInstance().clear()
                    AiScanFullAd.getInstance().destroyAd()
                    LanguageNativeAd.destroyAd(foregroundActivity)
                    GlobalBannerAd.Companion.getInstance().destroyAd(foregroundActivity)
                    ResultNativeAd.getInstance(foregroundActivity).destroyAd(foregroundActivity)
                    NoResultNativeAd.getInstance(foregroundActivity).destroyAd(foregroundActivity)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        adFreeActive = value
        SpUtil.getInstance().putValue(
            StringDecoder.decode("", ""),
            adFreeActive
        )
    }

    /**
     * A null activity returns at once. A query failure only hides the LoadingDialog, and returned
     * details start the purchase flow.
     */
    fun querySubscriptionDetails(activity: Activity?) {
        activity ?: return
        try {
            val weakActivity = WeakReference(activity)
            BillingHelper.getInstance().querySubscriptions(
                activity,
                subscriptionSku,
                StringDecoder.decode("", ""),
                SubscriptionQueryCallback(weakActivity, activity)
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private class SubscriptionQueryCallback(
        private val reference: WeakReference<Activity>,
        private val activity: Activity
    ) : SubscriptionQueryListener {

        override fun onQueryFailed(errorMessage: String) {
            DebugLog.d(StringDecoder.decode("", ""), "$errorMessage")
            activity.runOnUiThread { hideProgressOnError(activity) }
        }

        override fun onInitFailed(errorMessage: String) {
            DebugLog.d(StringDecoder.decode("", ""), "$errorMessage")
            activity.runOnUiThread { hideProgressOnFailure(activity) }
        }

        private fun hideProgressOnError(ctx: Activity) {
            LoadingDialog.hide(ctx)
        }

        private fun hideProgressOnFailure(ctx: Activity) {
            LoadingDialog.hide(ctx)
        }

        /**
         * Builds one ProductDetailsParams per returned product. An empty list launches nothing and
         * does not hide the LoadingDialog.
         */
        override fun onDetailsResult(details: List<ProductDetails>) {
            DebugLog.d(StringDecoder.decode("", ""), "$details")
            reference.get()?.let { ConsentTracker.track(it, "$details") }

            val paramsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
            details.forEach { detailsItem ->
                val paramsForDetail = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(detailsItem)
                    .build()
                paramsList.add(paramsForDetail)
            }

            if (paramsList.isNotEmpty()) {
                BillingHelper.getInstance().launchPurchaseFlow(
                    activity,
                    paramsList,
                    PurchaseFlowCallback(reference, activity)
                )
            }
        }

        /**
         * Holds the activity strongly as well as weakly: initBilling needs a non-null activity,
         * while tracking uses the weak one.
         */
        private class PurchaseFlowCallback(
            private val reference: WeakReference<Activity>,
            private val activity: Activity
        ) : PurchaseFlowListener {

            /**
             * Only the one failure reason matched here re-runs initBilling, unless a query is
             * already pending. That refreshes the stored purchases and the ad-free flag; other
             * reasons are only logged and tracked.
             */
            override fun onPurchaseFailed(failureReason: String) {
                DebugLog.d(StringDecoder.decode("", ""), "$failureReason")
                reference.get()?.let { ConsentTracker.track(it, "$failureReason") }
                // This failure reason triggers a fresh purchase query
                if (failureReason == StringDecoder.decode("", "")) {
                    DebugLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    initBilling(activity)
                }
            }

            override fun onPurchased(purchases: List<Purchase>?) {
                // One PURCHASED entry is enough to grant ad-free. A null list, or one holding only
                // pending entries, leaves the flag as it is.
                if (purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true) {
                    setAdFreeState(true)
                }
                DebugLog.d(StringDecoder.decode("", ""), "$purchases")
                reference.get()?.let { ConsentTracker.track(it, StringDecoder.decode("", "")) }
            }

            override fun onInitFailed(details: String) {
                DebugLog.d(StringDecoder.decode("", ""), "$details")
                reference.get()?.let { ConsentTracker.track(it, "$details") }
            }
        }
    }
}
