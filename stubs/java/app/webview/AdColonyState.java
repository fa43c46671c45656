/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

public final class AdColonyState {
    private AdColonyState() {
    }

    public static void disable() {
    }
}
