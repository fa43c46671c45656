/** Stand-in for a renamed AdColony internal (the ad view container); plain. */
package ads.webview;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {
    public int containerId;

    public AdContainer(Context context) {
        super(context);
    }

    public java.util.ArrayList<String> listenerNames = new java.util.ArrayList<>();
    public java.util.ArrayList<Object> listenerEntries = new java.util.ArrayList<>();
    public Object activeView;
    public Object activeContext;
    public java.util.HashMap<Integer, AdWebView> webViews = new java.util.HashMap<>();
    public java.util.HashMap<Integer, AdComponent> components = new java.util.HashMap<>();
    public java.util.HashMap componentIds = new java.util.HashMap();
    public java.util.HashMap webViewIds = new java.util.HashMap();
    public java.util.HashMap textIds = new java.util.HashMap();
    public java.util.HashMap viewIds = new java.util.HashMap();
    public java.util.HashMap imageIds = new java.util.HashMap();
    public boolean destroyed;

    public int containerWidth;

    public int containerHeight;

    public float viewablePercent;

    public double volume;

    public int visibleWidth;

    public int visibleHeight;

    public android.content.Context appContext;

    public String adSessionId;

    public java.util.HashMap videoViews = new java.util.HashMap();

    public java.util.HashMap imageViews = new java.util.HashMap();

    public java.util.HashMap textViews = new java.util.HashMap();

    public java.util.HashMap videoViewIds = new java.util.HashMap();

    public java.util.HashMap childViews = new java.util.HashMap();

    public java.util.ArrayList handlers = new java.util.ArrayList();

    public java.util.ArrayList handlerNames = new java.util.ArrayList();

    public int moduleId;

    public boolean viewabilityEnabled;

    public boolean isMainContainer;

    public boolean fullScreen;

    public android.widget.VideoView videoView;
}
