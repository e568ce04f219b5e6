/*
 * Keeps the most recently created activity in a static for getInstance. In onCreate it starts a
 * HandlerThread named GLThread, and runOnGLThread posts work to that thread's Handler; onDestroy
 * quits the thread. The GL handler exists only after onCreate has run.
 */
package org.hcg.IF;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

/**
 * The game's activity base: the running activity, and the game's GL thread, where calls into the
 * native engine are made.
 */
public class IF extends Activity {

    private static IF instance;
    private HandlerThread glThread;
    private Handler glHandler;

    public static IF getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        // quitSafely runs the messages that are already due and then stops the looper, so later
        // posts are dropped.
        glThread.quitSafely();
        super.onDestroy();
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(IF.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
