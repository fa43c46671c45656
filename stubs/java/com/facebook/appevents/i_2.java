/* Stand-in for the Facebook SDK's renamed instrument utility (com.facebook.appevents.i_2): c0 asks whether a thread's stack holds SDK frames; N deletes a stored report file. */
package com.facebook.appevents;

import java.io.File;

public final class i_2 {
    private i_2() {
    }

    public static boolean c0(Thread thread) {
        for (StackTraceElement element : thread.getStackTrace()) {
            if (element.getClassName().startsWith("com.facebook.")) {
                return true;
            }
        }
        return false;
    }

    public static boolean N(String fileName) {
        return fileName != null && new File(fileName).delete();
    }

    /** The report directory: none here. */
    public static File X() {
        return null;
    }

    /** Reads a stored report file as JSON: none is stored here. */
    public static org.json.JSONObject j0(String fileName) {
        return null;
    }

    /** Sends reports under a key: nothing is sent here. */
    public static void n0(String key, org.json.JSONArray reports, com.facebook.c_2 callback) {
    }
}
