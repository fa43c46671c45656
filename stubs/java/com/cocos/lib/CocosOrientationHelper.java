/*
 * Stand-in for the Cocos engine's orientation helper: it tells the script side the current screen
 * orientation through the engine's DownloadCancelRunnable.
 */
package com.cocos.lib;

public class CocosOrientationHelper {
    public int mCurrentOrientation;

    public void onOrientationChanged(int orientation) {
        mCurrentOrientation = orientation;
        GlobalObject.runOnUiThread(new DownloadCancelRunnable(this, 1));
    }

    public static void nativeOnOrientationChanged(int orientation) {
        JsbBridge.sendToScript("onOrientationChanged", String.valueOf(orientation));
    }
}
