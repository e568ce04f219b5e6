/*
 * Stand-in for Google sign-in (Play services), a sign-in service that does not run here: the
 * sign-in screen is the platform's account chooser for Google accounts.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return new Task<Void>(null, null);
    }
}
