/*
 * Stand-in for the Cocos engine's GlobalObject: the current game Activity and its UI thread.
 */
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;

public final class GlobalObject {
    private static Activity activity;

    private GlobalObject() {
    }

    static void setActivity(Activity value) {
        activity = value;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    public static void runOnUiThread(Runnable task) {
        activity.runOnUiThread(task);
    }
}
