/* Stand-in for an AdColony SDK internal (renamed ads.webview.TimerTask2, outside SDK, not rebuilt): a countdown of the given length. */
package ads.webview;

public class TimerTask2 {
    public TimerTask2(long millis) {
    }

    public long delayMillis() {
        return 0L;
    }

    public long timeout;

    public long remaining() {
        return 0L;
    }
}
