/** Stand-in for an AdColony SDK internal (renamed ads.webview.BridgeSession, outside SDK, not rebuilt): the web view session the JS bridges talk to; plain. */
package ads.webview;

public class BridgeSession {
    public String token;
    public boolean reverseMessagingEnabled;
    public boolean eventMessagingEnabled;
    public boolean enableMessages;
    public boolean loadFinished;
    public final Object lock = new Object();
    public a7.MessageQueue messageQueue = new a7.MessageQueue((byte) 0, 5);

    /** Hands a message string from the page to the SDK: plain, no SDK runs here. */
    public static void processMessage(BridgeSession session, String message) {
    }
}
