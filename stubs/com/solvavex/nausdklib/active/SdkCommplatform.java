/*
 * Stand-in for the game's account SDK (nausdklib), a sign-in service that is not part of this
 * project. Its screens are plain dialogs, built on the main thread whatever thread calls it. The
 * device has one try (guest) account, made on first use and kept in the app's preferences; binding
 * it makes it a full account.
 */
package com.solvavex.nausdklib.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.solvavex.nausdklib.android.CallbackListener;
import com.solvavex.nausdklib.android.SdkError;

import java.util.UUID;

public class SdkCommplatform {

    private static final SdkCommplatform instance = new SdkCommplatform();
    private Context context;
    private String sessionUserId;

    public static SdkCommplatform getInstance() {
        return instance;
    }

    public void nuclearLogin(Context context, final CallbackListener listener) {
        this.context = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(SdkCommplatform.this.context)
                        .setTitle("Sign in")
                        .setPositiveButton("Guest", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String userId = prefs().getString("try_user_id", null);
                                if (userId == null) {
                                    userId = UUID.randomUUID().toString().replace("-", "");
                                    prefs().edit().putString("try_user_id", userId).apply();
                                }
                                sessionUserId = userId;
                                listener.onLoginSuccess(userId, "uuid_" + userId);
                            }
                        })
                        .setNeutralButton("Google", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onGoogleLoginClicked();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                listener.onLoginError(new SdkError());
                            }
                        })
                        .show();
            }
        });
    }

    public void nuclearLogout(Context context) {
        sessionUserId = null;
    }

    public boolean isTryUserForUserId(String userId) {
        return userId.equals(prefs().getString("try_user_id", null)) && !prefs().getBoolean("try_bound", false);
    }

    public void showBindingReminder() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle("Bind your guest account")
                        .setPositiveButton("Bind", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs().edit().putBoolean("try_bound", true).apply();
                            }
                        })
                        .setNegativeButton("Later", null)
                        .show();
            }
        });
    }

    public void EnterAccountManage(final Activity activity, CallbackListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("Account")
                        .setMessage(sessionUserId == null ? "Not signed in" : "Signed in as " + sessionUserId)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("nausdk", Context.MODE_PRIVATE);
    }
}
