/*
 * Runs Google login, doLogin(1), against the launched activity. chooseAccount waits for the
 * account chooser that is started for result and checks its request code and its limit to Google
 * accounts. It then feeds back either a chosen name or a cancel and waits again. The tests read
 * what the engine received, the toast and the latest dialog.
 */
package com.mellaren.of.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.ext.Native;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class GoogleLoginTest extends LaunchedAppTest {

    private void chooseAccount(String name) throws Exception {
        publish.doLogin(1);
        settle();
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4593, chooser.requestCode);
        assertArrayEquals(new String[] {"com.google"}, chooser.intent.getStringArrayExtra("allowableAccountTypes"));
        // A null name stands for backing out: RESULT_CANCELED with no data intent, so no account
        // name reaches sign-in.
        Intent result = name == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
        // receiveResult goes through onActivityResult, which EmpireActivity forwards to
        // GlobalPublishImpl.onActivityResult.
        shadowOf(activity).receiveResult(chooser.intent, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        settle();
    }

    @Test
    public void chosenAccountIdReachesEngineOnGlThread() throws Exception {
        chooseAccount("player@example.com");
        assertEquals("player@example.com", Native.lastPlatformUID);
        assertEquals("GLThread", Native.lastPlatformUIDThread);
    }

    @Test
    public void canceledChooserShowsToastAndReopensOwnSdkLogin() throws Exception {
        chooseAccount(null);
        assertEquals("Google sign in canceled", ShadowToast.getTextOfLatestToast());
        assertNull(Native.lastPlatformUID);
        // The fallback is the own-SDK login dialog, whose positive button reads Guest.
        assertEquals("Guest", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void cachedAccountSkipsChooser() throws Exception {
        chooseAccount("player@example.com");
        // The field is cleared so that the next assertion proves a new hand-off rather than the
        // one left from chooseAccount.
        Native.lastPlatformUID = null;
        publish.doLogin(1);
        settle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("player@example.com", Native.lastPlatformUID);
    }

    @Test
    public void logoutForgetsCachedAccountBehindLoggingOutDialog() throws Exception {
        chooseAccount("player@example.com");
        publish.doLogout(1);
        // The dialog is read without settle, so doLogout has to show Logging out... within the
        // call itself.
        assertEquals("Logging out...", shadowOf((ProgressDialog) latestDialog()).getMessage().toString());
        publish.doLogin(1);
        settle();
        // A new chooser proves that logout forgot the cached account.
        assertEquals(4593, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
