/* Stand-in for Google Play Billing (not served here): the store answers unpaid. There is nothing to buy and no
 * purchase is ever made; only a test's own call to setPurchasesForTest puts a purchase in the store. */
package com.android.billingclient.api;
import java.util.Collections;
import java.util.List;
public class Purchase {
    public static final class PurchaseState { public static final int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2; }
    private final String product, token; private final int state; private boolean acknowledged;
    public Purchase(String product, String token, int state) { this.product = product; this.token = token; this.state = state; }
    public List<String> getProducts() { return Collections.singletonList(product); }
    public String getPurchaseToken() { return token; }
    public int getPurchaseState() { return state; }
    public boolean isAcknowledged() { return acknowledged; }
    void acknowledge() { acknowledged = true; }
    @Override public String toString() { return "Purchase(" + product + ", state=" + state + ")"; }
}
