/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdComponent, outside SDK, not rebuilt): a native component of an ad container; called members only. */
package ads.webview;

public class AdComponent {
    public boolean destroyed;

    public void destroy() {
    }

    public OverlayView overlay;

    public float density;

    public AdContainer container;
}
