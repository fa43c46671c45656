package com.cocos.game;

import android.content.Context;
import android.util.Log;

/**
 * Crash reporting, started only once the player has allowed data reports. The crash-report
 * service itself can't be had here, so starting it records that reporting is on.
 */
public class BuglyAgent {
    private static boolean started = false;

    public static void initSDK(Context context) {
        if (started) {
            return;
        }
        started = true;
        Log.d("BuglyAgent", "crash reporting on for " + context.getPackageName());
    }
}
