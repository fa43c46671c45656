/** Stand-in for an AdColony SDK internal (renamed core.SdkContext, outside SDK, not rebuilt): the SDK's global state; AdColony never starts here. */
package core;

import ads.webview.SdkController;

public final class SdkContext {
    private static final SdkController controller = new SdkController();

    private SdkContext() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static SdkController getController() {
        return controller;
    }
}
