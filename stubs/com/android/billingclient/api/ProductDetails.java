/* Stand-in for Google Play Billing (not served here): the store answers unpaid. There is nothing to buy and no
 * purchase is ever made; only a test's own call to setPurchasesForTest puts a purchase in the store. */
package com.android.billingclient.api;
public class ProductDetails {
    private final String productId, productType;
    public ProductDetails(String productId, String productType) { this.productId = productId; this.productType = productType; }
    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
}
