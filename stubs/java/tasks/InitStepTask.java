/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package tasks;

public class InitStepTask implements Runnable {
    private final int step;

    public InitStepTask(int step) {
        this.step = step;
    }

    @Override
    public void run() {
        events.EventTracker.monitorEvent("init_step_" + step, null);
    }
}
