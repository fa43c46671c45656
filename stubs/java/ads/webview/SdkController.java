/** Stand-in for an AdColony SDK internal (renamed ads.webview.SdkController, outside SDK, not rebuilt): the ad controller; plain. */
package ads.webview;

public class SdkController {
    public final Options options = new Options();
    public boolean showInProgress;

    public void reloadController() {
    }

    public static class Options {
        public boolean enabled;
    }
}
