/** Stand-in for an AdColony SDK internal (renamed ads.webview.CancellableTask): a runnable that reports when it has run. */
package ads.webview;

public interface CancellableTask extends Runnable {
    boolean isDone();
}
