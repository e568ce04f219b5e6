/*
 * Stand-in for the cocos2d-x game engine's JNI entry (the native game is not part of this project).
 * It logs what the game would receive and keeps the last platform uid, with the thread it came on.
 */
package org.cocos2dx.ext;

import android.util.Log;

public class Native {

    public static volatile String lastPlatformUID;
    public static volatile String lastPlatformUIDThread;

    public static void nativeSetPlatformUID(String uid) {
        Log.i("Native", "nativeSetPlatformUID " + uid);
        lastPlatformUID = uid;
        lastPlatformUIDThread = Thread.currentThread().getName();
    }
}
