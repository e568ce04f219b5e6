package org.hcg.stac.empire.publish;

import android.util.Log;

import org.hcg.stac.empire.pay.PayItemData;

/**
 * What the native game asks of a publish channel: login, logout, paying, the channel's name, and
 * the purchase event.
 */
public abstract class AbstractPublishImpl {

    public abstract void doLogin(int googleOrOwnSDK);

    public abstract void doLogout(int googleOrOwnSDK);

    public abstract void doPay(PayItemData payData);

    public abstract String getPublishChannel();

    public void triggerEventPurchase(String currency, String productId, String orderId, String payload) {
        Log.i("Publish", "purchase event: currency=" + currency + ", productId=" + productId
                + ", orderId=" + orderId + ", payload=" + payload);
    }
}
