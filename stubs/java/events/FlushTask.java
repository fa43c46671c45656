/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package events;

public class FlushTask implements Runnable {
    private final EventTracker tracker;

    public FlushTask(EventTracker tracker, int reason) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.flush();
    }
}
