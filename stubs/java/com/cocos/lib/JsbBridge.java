/*
 * Stand-in for the Cocos engine's Java-to-script bridge. There is no script runtime: each event
 * that Java sends to the script is printed and kept, so a run or a test can read what the game
 * received. A callback set with setCallback gets what the script would send back.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public final class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static final List<String> RECEIVED = new ArrayList<>();
    private static ICallback callback;

    private JsbBridge() {
    }

    public static void setCallback(ICallback value) {
        callback = value;
    }

    public static void sendToScript(String arg0, String arg1) {
        String line = arg1 == null ? arg0 : arg0 + " " + arg1;
        synchronized (RECEIVED) {
            RECEIVED.add(line);
        }
        System.out.println("[game] " + line);
    }

    /** Hands a message from the script side to Java, as the engine does. */
    public static void sendToNative(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    /** What the game has received so far, one "EVENT args" line each. */
    public static List<String> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    public static void clear() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }
}
