// Stand-in for the attribution library's renamed scheduler (an outside SDK, not rebuilt).
package ads.webview;

public class SingleThreadScheduler extends SerialQueue {
    public SingleThreadScheduler(String name, int kind) {
        super(name);
    }
}
