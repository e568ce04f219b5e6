/*
 * Checks, on the app started by LaunchedAppTest, that launching sets IF's instance and both of
 * EmpireActivity's static fields. It also checks the publish layer's fake login, channel name,
 * purchase wait dialog and purchase event.
 */
package com.mellaren.of.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.mellaren.of.kings.EmpireActivity;

import org.cocos2dx.ext.Native;
import org.hcg.IF.IF;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EmpireActivityTest extends LaunchedAppTest {

    @Test
    public void launcherIntentStartsTheGameWithItsPublishLayer() {
        assertSame(activity, IF.getInstance());
        assertNotNull(publish);
        assertNotNull(EmpireActivity.googleBillMgr);
    }

    @Test
    public void fakeLoginHandsFixedUidToEngineOnGlThread() throws Exception {
        publish.doFakeLogin();
        // settle is needed because the uid reaches the engine through a task on the GL thread, and
        // the test also checks that thread's name.
        settle();
        assertEquals("fake_russia_002", Native.lastPlatformUID);
        assertEquals("GLThread", Native.lastPlatformUIDThread);
    }

    @Test
    public void publishChannelIsPlatform3rd() {
        assertEquals("Platform3rd", publish.getPublishChannel());
    }

    @Test
    public void iapWaitScreenShowsIndeterminateUntilDismissed() {
        publish.setIAPWaitScreen(true, "Store", "Please wait");
        ProgressDialog dialog = (ProgressDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.isIndeterminate());
        // The dialog is not cancelable, so the back button cannot close the wait screen; only a
        // call with false closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        publish.setIAPWaitScreen(false, null, null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void purchaseEventReachesBaseClass() {
        publish.triggerEventPurchase("USD", "pack_a", "GPA.7", "gem1|u42|3|ex9|pack_a");
        // The test reads the first line logged under the Publish tag, so the base class has to
        // keep logging under that tag with productId= and orderId= in that form.
        String logged = ShadowLog.getLogsForTag("Publish").get(0).msg;
        assertTrue(logged, logged.contains("productId=pack_a") && logged.contains("orderId=GPA.7"));
    }
}
