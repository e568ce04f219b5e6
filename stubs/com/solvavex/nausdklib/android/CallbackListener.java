/*
 * Stand-in for the game's account SDK (nausdklib), a sign-in service that is not part of this
 * project: the SDK's callbacks, which do nothing unless overridden.
 */
package com.solvavex.nausdklib.android;

public class CallbackListener {

    public void onLoginSuccess(String userId, String uuid) {
    }

    public void onLoginError(SdkError sdkError) {
    }

    public void onGoogleLoginClicked() {
    }
}
