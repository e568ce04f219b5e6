/*
 * Stand-in for Google sign-in (Play services), a sign-in service that does not run here: a
 * signed-in account, whose id is the account name that the chooser gave.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
