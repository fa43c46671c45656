/*
 * Debug logging through android.util.Log under the caller's tag.
 */
package com.mellerel.framework.util;

import android.util.Log;

public class MelleRelLog {
    public static void d(String tag, String msg) {
        // String.valueOf writes a null message as the text "null" rather than passing null on to
        // Log.d.
        Log.d(tag, String.valueOf(msg));
    }
}
