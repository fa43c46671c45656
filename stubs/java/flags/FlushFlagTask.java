/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlushFlagTask implements Runnable {
    private final AtomicBoolean flag;

    public FlushFlagTask(AtomicBoolean flag, int kind) {
        this.flag = flag;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
