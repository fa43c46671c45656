/** Stand-in for a renamed AdColony internal (App Set ID collector); plain. */
package ads.webview;

public class AppSetIdCollector {
    public String appSetId;
    public ReadyListener listener;

    public interface ReadyListener {
        void setReady(boolean ready);
    }
}
