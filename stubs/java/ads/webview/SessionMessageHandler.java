/** Stand-in for an AdColony internal (renamed): a message handler of the ad session manager; called members only. */
package ads.webview;

public class SessionMessageHandler {
    public app.callback.AdSessionManager sessionManager;
}
