// Stand-in for the attribution library's renamed click handler (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.util.ArrayList;

import ads.webview.SingleThreadScheduler;

public class SdkClickHandler {
    public final ArrayList<ActivityPackage> packageQueue = new ArrayList<>();
    public SdkLogger logger;
    public SingleThreadScheduler executor;
    final TrackingHandler handler;

    public SdkClickHandler(TrackingHandler handler) {
        this.handler = handler;
        this.logger = handler.logger;
        this.executor = handler.executor;
    }

    public void send(ClickPackage clickPackage) {
        executor.submit(new TaskRunnable(this, 4, clickPackage));
    }
}
