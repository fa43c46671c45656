/*
 * Stand-in for a renamed okhttp internal: one download call of the Cocos engine's downloader, which
 * can be cancelled.
 */
package rl;

public class u_2 {
    private boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
