/* Stand-in for Google Play Billing (not served here): the store answers unpaid. There is nothing to buy and no
 * purchase is ever made; only a test's own call to setPurchasesForTest puts a purchase in the store. */
package com.android.billingclient.api;
import android.app.Activity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
/** The store: it connects, lists the products asked for, and answers every purchase flow as cancelled. */
public class BillingClient {
    public static final class BillingResponseCode { public static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8; }
    public static final class ProductType { public static final String INAPP = "inapp", SUBS = "subs"; }
    public interface PurchasesListener { void onResult(int responseCode, List<Purchase> purchases); }
    public interface ProductDetailsListener { void onResult(int responseCode, List<ProductDetails> details); }
    private static final List<Purchase> purchases = new ArrayList<>();
    /** A test's own call: the purchases the store reports from now on. */
    public static void setPurchasesForTest(List<Purchase> list) { synchronized (purchases) { purchases.clear(); purchases.addAll(list); } }
    /**
     * Always ready here; the real client is ready only after startConnection succeeds.
     */
    public boolean isReady() { return true; }
    public void queryPurchases(String productType, PurchasesListener l) {
        List<Purchase> copy; synchronized (purchases) { copy = new ArrayList<>(purchases); }
        l.onResult(BillingResponseCode.OK, copy);
    }
    public void queryProductDetails(List<String> productIds, String productType, ProductDetailsListener l) {
        List<ProductDetails> out = new ArrayList<>();
        for (String id : productIds) out.add(new ProductDetails(id, productType));
        l.onResult(BillingResponseCode.OK, out);
    }
    public int launchBillingFlow(Activity activity, BillingFlowParams params, PurchasesListener l) {
        l.onResult(BillingResponseCode.USER_CANCELED, Collections.<Purchase>emptyList());
        return BillingResponseCode.USER_CANCELED;
    }
    public int acknowledgePurchase(Purchase purchase) {
        synchronized (purchases) { if (!purchases.contains(purchase)) return BillingResponseCode.ITEM_NOT_OWNED; }
        purchase.acknowledge();
        return BillingResponseCode.OK;
    }
}
