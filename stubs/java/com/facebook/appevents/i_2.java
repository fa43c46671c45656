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
}
