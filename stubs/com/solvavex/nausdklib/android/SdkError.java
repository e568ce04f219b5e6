/*
 * Stand-in for the game's account SDK (nausdklib), a sign-in service that is not part of this
 * project: the error handed to onLoginError.
 */
package com.solvavex.nausdklib.android;

public class SdkError {
}
