// Stand-in for the attribution library's renamed click sender (an outside SDK, not rebuilt): sends the
// queued clicks; an answer with an attribution goes to the handler.
package app.sdk.helpers;

import org.json.JSONObject;

public class SdkClickTask implements Runnable {
    private final SdkClickHandler clickHandler;

    public SdkClickTask(SdkClickHandler clickHandler, int kind) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void run() {
        while (!clickHandler.packageQueue.isEmpty()) {
            JSONObject response = PackageHandler.send(clickHandler.packageQueue.remove(0), clickHandler.logger);
            if (response != null && response.has("attribution")) {
                clickHandler.executor.submit(new TaskRunnable(clickHandler.handler, 0, new ResponseData(response)));
            }
        }
    }
}
