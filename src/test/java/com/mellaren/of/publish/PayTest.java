/*
 * Sends PayItemData through the publish layer's doPay. It then checks what the store was asked and
 * how the answer was handled, using the log lines of the billing client (tag BillingClient) and of
 * GoogleBillingMgr (tag GoolgeBilling).
 */
package com.mellaren.of.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.mellaren.of.kings.EmpireActivity;

import java.util.ArrayList;
import java.util.List;

import org.hcg.stac.empire.pay.PayItemData;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends LaunchedAppTest {

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void storeIsAskedForEachProductForPayingAccountAndAnswersUnpaid() throws Exception {
        publish.doPay(new PayItemData("gem1", "u42", "ex9", 0.99f, 3, "pack_a"));
        publish.doPay(new PayItemData("gem2", "u43", "ex10", 4.99f, 5, "pack_b"));
        settle();
        List<String> store = logs("BillingClient");
        assertEquals(List.of(
                "purchase flow: product pack_a, account u42, payload gem1|u42|3|ex9|pack_a",
                "purchase flow: product pack_b, account u43, payload gem2|u43|5|ex10|pack_b"), store);
        // Entry 0 is the setup line that GoogleBillingMgr logs while the activity is created, so
        // entries 1 and 2 are the two canceled answers.
        assertEquals(List.of("purchase not completed, response code 1", "purchase not completed, response code 1"),
                logs("GoolgeBilling").subList(1, 3));
    }

    @Test
    public void paidPurchaseIsConsumed() throws Exception {
        // Only the next flow is paid, because the flag is cleared as soon as a flow reads it.
        BillingClient.answerNextPurchasePaid();
        publish.doPay(new PayItemData("gem1", "u42", "ex9", 0.99f, 3, "pack_a"));
        settle();
        assertTrue(logs("BillingClient").get(1).startsWith("consumed "));
        String consumed = logs("GoolgeBilling").get(1);
        // The order number is matched loosely because the billing client's order counter is static
        // and keeps counting across tests.
        assertTrue(consumed, consumed.matches("purchase consumed: order GPA\\.\\d+, payload gem1\\|u42\\|3\\|ex9\\|pack_a"));
    }

    @Test
    public void withoutBillingManagerNothingIsBought() throws Exception {
        // Every test relaunches the activity, whose onCreate sets this field again, so clearing it
        // here affects no other test.
        EmpireActivity.googleBillMgr = null;
        publish.doPay(new PayItemData("gem1", "u42", "ex9", 0.99f, 3, "pack_a"));
        settle();
        assertTrue(logs("GoolgeBilling").contains("GoogleBillingMgr is null. cannot start purchase"));
        assertTrue(logs("BillingClient").isEmpty());
    }
}
