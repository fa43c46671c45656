/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import ads.webview.JsonMessage;

public class LaunchRequestHolder {
    public Controller instance;

    /** The SDK controller that the launch response configures. */
    public static class Controller {
        public Storage storage;
        public WebServices webServices;
        public String controllerUrl;
        public String controllerSha1;
        public String status;
        public boolean controllerLoaded;
        public JsonMessage launchResponse;

        public Object deviceInfo() {
            return null;
        }

        public void applyLaunchResponse(JsonMessage response) {
        }

        public void handleIncompleteLaunch() {
        }

        public void handleLaunchFailure() {
        }
    }

    /** The SDK's file storage. */
    public static class Storage {
        public Object dataPath;
    }

    /** The SDK's web request executor. */
    public static class WebServices {
        public void execute(WebRequest request) {
        }
    }
}
