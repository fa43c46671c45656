/** Stand-in for a renamed AdColony internal (a WebView that hosts a JS module); plain. */
package ads.webview;

import android.content.Context;

public class ModuleWebView extends AdWebView {
    public ModuleWebView(Context context) {
        super(context);
    }
}
