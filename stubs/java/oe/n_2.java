/** Stand-in for an AdColony SDK internal (renamed oe.n_2, outside SDK, not rebuilt): the SDK singleton and its message dispatcher; plain. */
package oe;

public class n_2 {
    private static final n_2 INSTANCE = new n_2();
    private final Messages messages = new Messages();

    public static n_2 instance() {
        return INSTANCE;
    }

    public Messages messages() {
        return messages;
    }

    public static class Messages {
        public void dispatch(ads.webview.JsonMessage message) {
        }
    }
}
