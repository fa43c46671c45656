/** Stand-in for an AdColony internal (renamed): the container viewability check; plain: measures nothing. */
package ads.webview;

public class ViewabilityTask implements Runnable {
    public final int kind;
    public final AdContainer container;
    public final boolean advanced;

    public ViewabilityTask(int kind, AdContainer container, boolean advanced) {
        this.kind = kind;
        this.container = container;
        this.advanced = advanced;
    }

    @Override
    public void run() {
    }
}
