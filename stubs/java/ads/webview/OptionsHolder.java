/* Stand-in for an AdColony SDK internal (renamed ads.webview.OptionsHolder, outside SDK, not rebuilt): the app options sent to the controller. */
package ads.webview;

public class OptionsHolder {
    public Object options;
}
