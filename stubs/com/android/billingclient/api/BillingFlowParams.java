/* Stand-in for Google Play Billing (not served here): the store answers unpaid. There is nothing to buy and no
 * purchase is ever made; only a test's own call to setPurchasesForTest puts a purchase in the store. */
package com.android.billingclient.api;
import java.util.List;
public class BillingFlowParams {
    final List<ProductDetailsParams> params;
    private BillingFlowParams(List<ProductDetailsParams> params) { this.params = params; }
    public static Builder newBuilder() { return new Builder(); }
    public static final class Builder {
        private List<ProductDetailsParams> params;
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> p) { params = p; return this; }
        /**
         * Checks nothing here; the real builder throws when no product details are set.
         */
        public BillingFlowParams build() { return new BillingFlowParams(params); }
    }
    public static final class ProductDetailsParams {
        final ProductDetails details;
        private ProductDetailsParams(ProductDetails d) { details = d; }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private ProductDetails details;
            public Builder setProductDetails(ProductDetails d) { details = d; return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}
