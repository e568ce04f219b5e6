/*
 * Runs the own-SDK login, doLogin(0), through its dialogs by clicking their buttons and settling
 * after each click. It then drives binding, account management and logout through
 * GlobalPublishImpl's static calls. A guest login makes a try user whose uid reaches the engine as
 * "u_" plus nauSdkUserId. Binding ends the try state, and only a bound user gets an account
 * screen.
 */
package com.mellaren.of.publish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.time.Duration;

import org.cocos2dx.ext.Native;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OwnSdkLoginTest extends LaunchedAppTest {

    private AlertDialog openLogin() throws Exception {
        publish.doLogin(0);
        settle();
        return latestDialog();
    }

    private void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        settle();
    }

    private void loginAsGuest() throws Exception {
        click(openLogin(), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Compares the latest dialog before and after by identity, so null means that no new screen
     * was shown, which is different from a screen with empty text.
     */
    private String accountScreenText() throws Exception {
        AlertDialog before = latestDialog();
        GlobalPublishImpl.doOwnSDKChangePassword();
        settle();
        AlertDialog after = latestDialog();
        return after == before ? null : shadowOf(after).getMessage().toString();
    }

    @Test
    public void guestLoginHandsUidToEngineAndMakesTryUser() throws Exception {
        assertFalse(GlobalPublishImpl.isNauLoginTryUser());
        loginAsGuest();
        assertEquals("u_" + GlobalPublishImpl.nauSdkUserId, Native.lastPlatformUID);
        assertEquals("GLThread", Native.lastPlatformUIDThread);
        assertTrue(GlobalPublishImpl.isNauLoginTryUser());
    }

    @Test
    public void backingOutOfLoginShowsLoginFailed() throws Exception {
        // cancel() acts as backing out, and the expected result is a Login Failed toast with no
        // uid for the engine.
        openLogin().cancel();
        settle();
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Native.lastPlatformUID);
    }

    @Test
    public void googleButtonStartsGoogleSignIn() throws Exception {
        click(openLogin(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(GlobalPublishImpl.RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void bindingReminderOnlyForTryUserAndBindingEndsIt() throws Exception {
        loginAsGuest();
        GlobalPublishImpl.doOwnSDKBinding();
        settle();
        AlertDialog reminder = latestDialog();
        click(reminder, DialogInterface.BUTTON_POSITIVE);
        assertFalse(GlobalPublishImpl.isNauLoginTryUser());

        GlobalPublishImpl.doOwnSDKBinding();
        settle();
        // The same reminder object still being the latest proves that a bound user gets no new
        // reminder.
        assertSame(reminder, latestDialog());
    }

    @Test
    public void accountManagementOnlyForBoundUser() throws Exception {
        loginAsGuest();
        // A try user gets no account screen at all.
        assertEquals(null, accountScreenText());

        GlobalPublishImpl.doOwnSDKBinding();
        settle();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Signed in as " + GlobalPublishImpl.nauSdkUserId, accountScreenText());
    }

    @Test
    public void logoutEndsSessionBehindLoggingOutDialog() throws Exception {
        loginAsGuest();
        GlobalPublishImpl.doOwnSDKBinding();
        settle();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        publish.doLogout(0);
        ProgressDialog waiting = (ProgressDialog) latestDialog();
        assertNotNull(waiting);
        assertEquals("Logging out...", shadowOf(waiting).getMessage().toString());
        // The main looper's clock is moved by hand: the dialog still shows at 1399 ms and is gone
        // at 1400 ms, so doLogout hides it exactly 1400 ms later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1399));
        assertTrue(waiting.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(waiting.isShowing());
        // After logout the account screen still opens, but it reports no session.
        assertEquals("Not signed in", accountScreenText());
    }
}
