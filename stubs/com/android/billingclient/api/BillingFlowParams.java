// Stand-in for Google Play Billing (a billing service: not on any registry here and not rebuilt).
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final ProductDetails productDetails;

    private BillingFlowParams(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ProductDetails productDetails;

        /** The stand-in sells one product a flow, the first of the list. */
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            // An empty list throws IndexOutOfBoundsException here rather than at build.
            productDetails = productDetailsParamsList.get(0).productDetails;
            return this;
        }

        public BillingFlowParams build() {
            // Checks nothing: with no list set, details stay null, where the library's build
            // throws IllegalArgumentException.
            return new BillingFlowParams(productDetails);
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
