/*
 * Stand-in for the Play Billing Library, the store's billing, which no registry here serves; only the
 * members that GoogleBillingMgr calls, under the library's own names.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String orderId;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String orderId, String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
