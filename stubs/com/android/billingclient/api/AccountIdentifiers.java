/*
 * Stand-in for the Play Billing Library, the store's billing, which no registry here serves; only the
 * members that GoogleBillingMgr calls, under the library's own names.
 */
package com.android.billingclient.api;

public class AccountIdentifiers {

    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
