/*
 * Stand-in for the Cocos engine's web-view task that asks the script side, on the UI thread, whether
 * a URL may load. There is no script runtime: the question goes to the script bridge and every load
 * goes on in the web view.
 */
package com.cocos.lib;

import java.util.concurrent.CountDownLatch;

public final class ShouldOverrideUrlTask implements Runnable {
    private final CountDownLatch latch;
    private final boolean[] result;
    private final int viewTag;
    private final String url;

    public ShouldOverrideUrlTask(CountDownLatch latch, boolean[] result, int viewTag, String url) {
        this.latch = latch;
        this.result = result;
        this.viewTag = viewTag;
        this.url = url;
    }

    @Override
    public void run() {
        JsbBridge.sendToScript("webViewShouldStartLoading", viewTag + " " + url);
        result[0] = false;
        latch.countDown();
    }
}
