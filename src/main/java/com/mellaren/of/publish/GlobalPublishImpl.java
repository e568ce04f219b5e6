/*
 * Routes the game's login, logout and purchase requests either to Google Sign-In or to the
 * nausdklib platform SDK, and reports the resulting user id to native code through
 * Native.nativeSetPlatformUID on the GL thread. Static state is shared across calls: a lazily
 * built GoogleSignInClient, plus the SDK user id and its try-user flag, which are set on SDK
 * login. Google login either reuses the last signed-in account or starts a sign-in activity whose
 * result must be passed back through onActivityResult. A failed Google result falls back to SDK
 * login. Purchases build a pipe-joined payload and hand it to the activity's billing manager.
 */
package com.mellaren.of.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mellaren.of.kings.EmpireActivity;
import com.mellaren.of.util.EncoderUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solvavex.nausdklib.active.SdkCommplatform;
import com.solvavex.nausdklib.android.CallbackListener;
import com.solvavex.nausdklib.android.SdkError;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.ext.Native;
import org.hcg.IF.IF;
import org.hcg.stac.empire.pay.PayItemData;
import org.hcg.stac.empire.publish.AbstractPublishImpl;

public class GlobalPublishImpl extends AbstractPublishImpl {

    private static int RC_ONE_STEP = 10003;
    private ProgressDialog iapProgressDialog = null;
    public static final int RC_SIGN_IN = 4593;
    public static GoogleSignInClient mGoogleSignInClient;
    public static String nauSdkUserId = null;
    public static boolean isTrySdkUser = false;


    /**
     * A value of 1 selects Google and any other value selects the SDK. The work is posted to the
     * UI thread because both paths may start activities or show toasts.
     */
    @Override
    public void doLogin(final int googleOrOwnSDK) {
        IF.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (googleOrOwnSDK == 1) {
                    doOurGoogleLogin();
                } else {
                    doOurOwnSDKLogin();
                }
            }
        });
    }

    /**
     * This always returns true. The binding reminder is shown only when the current SDK user is a
     * try user.
     */
    public static boolean doOwnSDKBinding() {
        if (isNauLoginTryUser()) {
            SdkCommplatform.getInstance().showBindingReminder();
        }
        return true;
    }

    /**
     * This is the reverse of binding: only non-try users reach account management. It returns true
     * whether or not anything was opened.
     */
    public static boolean doOwnSDKChangePassword() {
        if (!isNauLoginTryUser()) {
            IF.getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    SdkCommplatform.getInstance().EnterAccountManage(IF.getInstance(), new CallbackListener() {
                    });
                }
            });

        }
        return true;
    }

    /**
     * The login call is made from an AsyncTask background thread. The SDK delivers the result
     * through the listener rather than through the task's return value, so onPostExecute has
     * nothing to do.
     */
    public static void doOurOwnSDKLogin() {
        (new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                SdkCommplatform.getInstance().nuclearLogin(IF.getInstance().getApplicationContext(), new CallbackListener() {
                    @Override
                    public void onLoginSuccess(String userId, String uuid) {
                        nauSdkUserId = userId;
                        // The try-user flag is cached here and refreshed later by
                        // isNauLoginTryUser.
                        isTrySdkUser = SdkCommplatform.getInstance().isTryUserForUserId(userId);
                        // replace rewrites every occurrence, so "uuid_42" becomes "u_42". This
                        // prefixed form, not userId, is what native code receives.
                        final String sdkUserId = uuid.replace("uuid_", "u_");
                        IF.getInstance().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Native.nativeSetPlatformUID(sdkUserId);
                            }
                        });
                    }

                    @Override
                    public void onLoginError(SdkError sdkError) {
                        Toast.makeText(IF.getInstance(), "Login Failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGoogleLoginClicked() {
                        doOurGoogleLogin();
                    }
                });
                return "";
            }

            @Override
            protected void onPostExecute(final String result) {
            }
        }).execute();
    }

    public static void doOurOwnSDKLogout() {
        (new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                SdkCommplatform.getInstance().nuclearLogout(IF.getInstance().getApplicationContext());
                return "";
            }

            @Override
            protected void onPostExecute(final String result) {
            }
        }).execute();
    }

    /**
     * The client is built lazily with default options and then kept in the static field for logout
     * and later logins.
     */
    public static void doOurGoogleLogin() {
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
            mGoogleSignInClient = GoogleSignIn.getClient(IF.getInstance(), gso);
        }
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(IF.getInstance());
        // With a cached account no UI is shown, and the user id is sent to native code right away.
        if (lastAccount == null) {
            Intent accountIntent = mGoogleSignInClient.getSignInIntent();
            // The result comes back through onActivityResult with this same code.
            IF.getInstance().startActivityForResult(accountIntent, RC_SIGN_IN);
        } else {
            onGoogleAccountLoginReady(lastAccount);
        }
    }

    /**
     * The client is created here as well, so sign-out works even if no login ran in this process.
     * The completion listener ignores the outcome.
     */
    public static void doOurGoogleLogout() {
        if (mGoogleSignInClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
            mGoogleSignInClient = GoogleSignIn.getClient(IF.getInstance(), gso);
        }
        mGoogleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });

    }

    /**
     * This must be called from the hosting activity's onActivityResult, or the Google sign-in flow
     * never finishes.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other code than the one doOurGoogleLogin passes are ignored here.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(accountTask);
        }
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed. Each path that does not set
     * loginDone, whether a null account, a cancel or any other error code, ends in SDK login.
     */
    private static void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        boolean loginDone = false;
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                onGoogleAccountLoginReady(account);
                loginDone = true;
            } else {
                Toast.makeText(IF.getInstance(), "Google sign in failed. Account is empty.", Toast.LENGTH_SHORT).show();
            }
        } catch (ApiException e) {
            Log.w("AnySDK", "signInResult:failed code=" + e.getStatusCode());
            if (e.getStatusCode() == 12501) { // SIGN_IN_CANCELLED
                Toast.makeText(IF.getInstance(), "Google sign in canceled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(IF.getInstance(), ("Google sign in failed with code " + e.getStatusCode()), Toast.LENGTH_SHORT).show();
            }
        }
        if (!loginDone) {
            doOurOwnSDKLogin();
        }
    }

    public static void onGoogleAccountLoginReady(GoogleSignInAccount account) {
        final String sdkUserId = account.getId();
        // The value is the account id, a fixed infix and the reversed id. For id "123" the
        // reversed part is "321".
        String src = sdkUserId + "_Y29smT6zTV_" + (new StringBuilder(sdkUserId).reverse().toString());
        EncoderUtil.encodeByMD5(src);
        IF.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Native.nativeSetPlatformUID(sdkUserId);
            }
        });
    }


    /**
     * This sends a fixed id to native code with no sign-in at all.
     */
    public void doFakeLogin() {
        IF.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Native.nativeSetPlatformUID("fake_russia_002");
            }
        });
    }

    private ProgressDialog progressDialog = null;

    /**
     * The dialog cannot be cancelled and closes itself after durationMillis. new Handler() binds
     * to the calling thread's looper, which is the UI thread when called from doLogout.
     */
    private void showWaitingDialog(final long durationMillis) {
        progressDialog = new ProgressDialog(IF.getInstance());
        progressDialog.setMessage("Logging out...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }, durationMillis);
    }

    @Override
    public void doLogout(final int googleOrOwnSDK) {
        IF.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (googleOrOwnSDK == 1) {
                    doOurGoogleLogout();
                } else {
                    doOurOwnSDKLogout();
                }
                // Both logout calls return before they finish, so the 1400 ms dialog is timed
                // rather than waiting for logout to complete.
                showWaitingDialog(1400L);
            }
        });
    }
    
    @Override
    public void doPay(final PayItemData payData) {
        doMyketPay(payData);
    }

    // --------------  Google Billing --------------
    public void doMyketPay(final PayItemData payData) {
        final String itemId = payData.getItemId();
        final String uid = payData.getUid();
        final String exchangeId = payData.getExchangeId();
        final int server = payData.getServer();
        final String paidProduct = payData.getPaidProduct();
        final String developerPayload = itemId + "|" +  uid +  "|" + server + "|" + exchangeId + "|" + paidProduct;

        if (EmpireActivity.googleBillMgr != null) {
            // The paying uid is stored in a static field before the purchase starts, so the
            // billing manager can read it when the purchase result arrives.
            GoogleBillingMgr.gameUidPaying = uid;
            EmpireActivity.googleBillMgr.buyConsumableItem(paidProduct, developerPayload);
        } else {
            Log.d("GoolgeBilling", "GoogleBillingMgr is null. cannot start purchase");
        }
    }

    public void paymentGoogleConversion(String developerPayload) {

    }

    /**
     * execute expects two arguments: the URL first, then the already-encoded form body. The
     * response body is returned as a string.
     */
    private class ConnectionTask extends AsyncTask<String, Void, String> {
        public String url;
        public String postparam;
        @Override
        protected String doInBackground(String... urls) {
            String rs = "";

            HttpURLConnection con = null;
            try {
                this.url = urls[0];
                URL u = new URL(urls[0]);
                String postparam = urls[1];
                this.postparam = postparam;
                con = (HttpURLConnection) u.openConnection();

                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("Content-Length", Integer.toString(postparam.getBytes().length));
                con.setRequestProperty("Content-Language", "en-US");
                con.setUseCaches(false);
                con.setDoInput(true);
                con.setDoOutput(true);
                DataOutputStream outStream = new DataOutputStream(con.getOutputStream());
                outStream.writeBytes(postparam);
                outStream.flush();
                outStream.close();

                //read response
                BufferedInputStream is = new BufferedInputStream(con.getInputStream());
                ByteArrayOutputStream bt = new ByteArrayOutputStream();
                // The response is read in 128-byte chunks until read returns -1, then decoded with
                // the platform default charset.
                byte[] data = new byte[128];
                while(true) {
                    int cnt = is.read(data,0,128);
                    if (cnt==-1)
                        break;
                    bt.write(data,0,cnt);
                }
                rs = new String(bt.toByteArray());
                con.getInputStream().close();
            } catch (IOException ioe) {
                Log.d("cocos2d", ioe.toString());
            } catch (Exception ex) {
                Log.d("cocos2d", "ConnectionTask exception: " + ex.toString());
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return rs;
        }
        @Override
        protected void onPostExecute(String result) {
            // Both branches close the purchase wait screen. Only a non-empty response is passed on
            // as payment data.
            if (result.length() > 0) {
                callCatappultPaymentUrl(result);
                setIAPWaitScreen(false, null, null);
            } else {
                setIAPWaitScreen(false, null, null);
                IF.getInstance().showToast("Creating order failed. Check network and try again.");
            }
        }
    }

    // --------------------- Catappult Payment --------------------
    public void doCatappultPay(final PayItemData payData) {
    }

    public void callCatappultPaymentUrl(final String jsonString) {
    }

    /**
     * An existing dialog is reused, and title and message are set only when it is created. A later
     * call with different text still shows the first text until the dialog is dismissed.
     */
    public void setIAPWaitScreen(boolean shouldWait, String title, String message) {
        if (shouldWait) {
            if (iapProgressDialog == null) {
                iapProgressDialog = new ProgressDialog(IF.getInstance());
                iapProgressDialog.setTitle(title);
                iapProgressDialog.setMessage(message);
                iapProgressDialog.setCancelable(false);
                iapProgressDialog.setIndeterminate(true);
            }

            iapProgressDialog.show();
        } else {
            if (iapProgressDialog != null) {
                iapProgressDialog.dismiss();
                iapProgressDialog = null;
            }
        }
    }
    
    @Override
    public String getPublishChannel() {
        return "Platform3rd";
    }

    private Intent buildCatappultTargetIntent(String mpackageName) {
        return null;
    }
    
    /**
     * This returns false before any SDK login. Otherwise it asks the SDK again on every call and
     * updates the cached flag, so a user who has since bound an account stops counting as a try
     * user.
     */
    public static boolean isNauLoginTryUser() {
        if (nauSdkUserId != null) {
            isTrySdkUser = SdkCommplatform.getInstance().isTryUserForUserId(nauSdkUserId);
            return isTrySdkUser;
        }
        return false;
    }
    

    /**
     * This only delegates to the base class, which does the tracking.
     */
    @Override
    public void triggerEventPurchase(String currency, String productId, String orderId, String payload) {
        super.triggerEventPurchase(currency, productId, orderId, payload);
    }
}
