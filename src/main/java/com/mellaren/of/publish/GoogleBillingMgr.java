/*
 * Opens a billing connection when constructed, with itself as the listener for purchase results.
 * buyConsumableItem launches a purchase flow that carries the static gameUidPaying as account id
 * and the caller's payload as profile id. The outcome arrives later in onPurchasesUpdated, which
 * asks the store to consume each purchase and logs the order with the payload read back from it.
 * gameUidPaying is read at each purchase, so it has to be set before buyConsumableItem runs.
 */
package com.mellaren.of.publish;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Buys consumable items through the store's billing. A purchase that comes back paid is consumed,
 * so that the item can be bought again.
 */
public class GoogleBillingMgr implements PurchasesUpdatedListener {

    /**
     * PayTest reads this class's logs by this exact tag, so renaming it breaks those tests.
     */
    private static final String TAG = "GoolgeBilling";
    // The game account that is paying; it goes to the store as the purchase's account id.
    public static String gameUidPaying;
    private final Activity activity;
    private final BillingClient billingClient;

    public GoogleBillingMgr(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "billing setup finished with code " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "billing service disconnected");
            }
        });
    }

    public void buyConsumableItem(String productId, String developerPayload) {
        // The payload travels with the purchase as its profile id and comes back with it.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(productId)
                .setType(BillingClient.SkuType.INAPP)
                .setObfuscatedAccountId(gameUidPaying)
                .setObfuscatedProfileId(developerPayload)
                .build();
        // As an example, PayTest's first purchase reaches the store as product pack_a, account u42
        // and payload gem1|u42|3|ex9|pack_a.
        billingClient.launchBillingFlow(activity, params);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A canceled flow (code 1) or a missing list stops here with only a log line, so nothing
        // is consumed.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.d(TAG, "purchase not completed, response code " + billingResult.getResponseCode());
            return;
        }
        for (final Purchase purchase : purchases) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String purchaseToken) {
                    // On OK the order id and the payload that was given to buyConsumableItem are
                    // logged; on failure only the code is logged, and the purchase stays
                    // unconsumed.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "purchase consumed: order " + purchase.getOrderId() + ", payload "
                                + purchase.getAccountIdentifiers().getObfuscatedProfileId());
                    } else {
                        Log.d(TAG, "consume failed, response code " + result.getResponseCode());
                    }
                }
            });
        }
    }
}
