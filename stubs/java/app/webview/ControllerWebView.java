/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import ads.webview.JsonMessage;

public class ControllerWebView {
    public static boolean overrideLaunch;

    public boolean moduleInitialized;
    public JsonMessage info;
}
