/*
 * Stand-in for the Play Billing Library, the store's billing, which no registry here serves; only the
 * members that GoogleBillingMgr calls, under the library's own names.
 */
package com.android.billingclient.api;

public class ConsumeParams {

    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return params;
        }
    }
}
