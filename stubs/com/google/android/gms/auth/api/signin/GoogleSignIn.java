/*
 * Stand-in for Google sign-in (Play services), a sign-in service that does not run here. An account
 * chosen in the sign-in screen is signed in and cached until sign-out; a screen closed without an
 * account fails with status 12501 (sign-in canceled).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(12501));
        }
        lastSignedInAccount = new GoogleSignInAccount(name);
        return new Task<GoogleSignInAccount>(lastSignedInAccount, null);
    }
}
