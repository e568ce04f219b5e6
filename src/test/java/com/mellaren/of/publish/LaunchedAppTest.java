package com.mellaren.of.publish;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.mellaren.of.kings.EmpireActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.ext.Native;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as Android does, from the manifest's launcher intent, with the game's state fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {

    protected EmpireActivity activity;
    protected GlobalPublishImpl publish;

    @Before
    public void launchApp() throws Exception {
        // AsyncTask's background work runs in line, so that a test can follow it step by step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GlobalPublishImpl.nauSdkUserId = null;
        GlobalPublishImpl.mGoogleSignInClient = null;
        Native.lastPlatformUID = null;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = (EmpireActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        publish = EmpireActivity.publishImpl;
        GlobalPublishImpl.doOurGoogleLogout();
    }

    /** Runs what the main thread has, then what the GL thread has, then the main thread again. */
    protected void settle() throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        CountDownLatch glDone = new CountDownLatch(1);
        activity.runOnGLThread(glDone::countDown);
        glDone.await(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    protected AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
