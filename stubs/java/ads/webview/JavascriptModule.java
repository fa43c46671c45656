/** Stand-in for a renamed AdColony internal (a JS module WebView); plain: runs no script. */
package ads.webview;

import android.content.Context;

public class JavascriptModule extends ModuleWebView {
    public boolean enableMessages;
    public boolean moduleInitialized;
    public boolean initSent;
    public String messageKey;
    public JsonMessage info;
    public String adSessionId;
    public AdContainer parentContainer;

    public JavascriptModule(Context context) {
        super(context);
    }

    public static String pendingUrl(JavascriptModule module) {
        return null;
    }

    public int getAdcModuleId() {
        return 0;
    }

    public String adId() {
        return "";
    }

    public void executeJavascript(String script) {
    }

    public int moduleId;
}
