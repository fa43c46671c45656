/*
 * Stand-in for the Cocos engine's CocosHelper. The engine has no game thread here, so work meant for
 * it runs on the main thread.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public final class CocosHelper {
    private CocosHelper() {
    }

    public static void runOnGameThreadAtForeground(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
