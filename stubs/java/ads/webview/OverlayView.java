/** Stand-in for an AdColony internal (renamed): a small overlay view of an ad component; draws nothing. */
package ads.webview;

import android.content.Context;
import android.view.View;

public class OverlayView extends View {
    public final AdComponent component;

    public OverlayView(AdComponent component, Context context) {
        super(context);
        this.component = component;
    }
}
