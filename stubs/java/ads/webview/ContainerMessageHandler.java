/** Stand-in for an AdColony internal (renamed): a message handler bound to one ad container (kind picks the message); plain. */
package ads.webview;

public class ContainerMessageHandler {
    public final AdContainer container;
    public final int kind;

    public ContainerMessageHandler(AdContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }
}
