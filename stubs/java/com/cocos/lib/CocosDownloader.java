/*
 * Stand-in for the Cocos engine's downloader: it holds the running download calls by task id; the
 * script side cancels them all through the engine's DownloadCancelRunnable.
 */
package com.cocos.lib;

import java.util.HashMap;

public class CocosDownloader {
    public final HashMap<Integer, rl.u_2> _taskMap = new HashMap<>();

    public void cancelAllRequests() {
        GlobalObject.runOnUiThread(new DownloadCancelRunnable(this, 0));
    }

    public int _id;

    /** What the native downloader would get when a task ends; no native side here. */
    public void nativeOnFinish(int id, int taskId, int errorCode, String errorText, byte[] data) {
    }

    /** Starts the next queued download, if any: none are queued here. */
    public void runNextTaskIfExists() {
    }
}
