/*
 * Stand-in for the Play Billing Library, the store's billing, which no registry here serves; only the
 * members that GoogleBillingMgr calls, under the library's own names. The store answers every
 * purchase flow unpaid (the user canceled), unless a test's own call to answerNextPurchasePaid()
 * makes the next one answer with a purchase. A purchase can be consumed once.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final String TAG = "BillingClient";
    private static volatile boolean nextPurchasePaid;
    private static int orderCount;
    private final PurchasesUpdatedListener listener;
    private final Set<String> unconsumedTokens = new HashSet<String>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase flow comes back paid. */
    public static void answerNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * In this stub, setup reports OK at once, inside the call. The library connects to the store's
     * service and reports the result later, and that result can be an error.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * This stub opens no purchase screen, ignores the activity and always returns OK. The library
     * shows the store's purchase screen and returns an error code when it cannot start the flow.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        Log.i(TAG, "purchase flow: product " + params.sku + ", account " + params.obfuscatedAccountId
                + ", payload " + params.obfuscatedProfileId);
        final boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                String token = UUID.randomUUID().toString();
                unconsumedTokens.add(token);
                Purchase purchase = new Purchase("GPA." + (++orderCount), token,
                        new AccountIdentifiers(params.obfuscatedProfileId));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean owned = unconsumedTokens.remove(params.purchaseToken);
                Log.i(TAG, (owned ? "consumed " : "not owned ") + params.purchaseToken);
                consumeListener.onConsumeResponse(new BillingResult(owned ? BillingResponseCode.OK
                        : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            }
        });
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
