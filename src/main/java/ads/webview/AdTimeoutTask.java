/*
 * One-shot timeout handler for an interstitial show. The first run flips done under the instance
 * lock, so repeated runs do nothing. It then reloads the controller if its options allow, and logs
 * the failure with the holder's session id.
 */
package ads.webview;

import core.SdkContext;

public final class AdTimeoutTask implements CancellableTask {
    public final InterstitialHolder controller;

    public AdTimeoutTask(InterstitialHolder controller) {
        this.controller = controller;
    }

    public boolean done = false;

    @Override
    public final boolean isDone() {
        return this.done;
    }

    @Override
    public final void run() {
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
        }
        // done is already set at this point, so a run before initialization still uses up the
        // single attempt.
        if (!SdkContext.isInitialized()) {
            return;
        }

        SdkController sdkController = SdkContext.getController();
        if (sdkController.options.enabled) {
            sdkController.reloadController();
        }
        String adSessionStr = "Interstitial with adSessionId(" + this.controller.adSessionId + "). ";
        AdLogger.log(0, 0, "Ad show failed due to a native timeout (5000 ms). " + adSessionStr + "Reloading controller.", true);
    }
}
