/*
 * Posts one interstitial lifecycle callback. The constructor's argument order picks the kind:
 * holder first gives onOpened, listener first gives onClosed.
 */
package ads.webview;

import callbacks.InterstitialListener;
import core.SdkContext;

public final class ControllerTask implements Runnable {
    public final InterstitialHolder controller;
    public final InterstitialListener callback;
    public final int kind;

    public ControllerTask(InterstitialHolder controller, InterstitialListener callback) {
        this.kind = 0;
        this.controller = controller;
        this.callback = callback;
    }

    public ControllerTask(InterstitialListener callback, InterstitialHolder controller) {
        this.kind = 1;
        this.callback = callback;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.onOpened(this.controller);
                return;
            default:
                // The flag is cleared before onClosed, so the listener already sees no show in
                // progress when it reacts, for example by starting another one.
                SdkContext.getController().showInProgress = false;
                this.callback.onClosed(this.controller);
                return;
        }
    }
}
