/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package logging;

import android.util.Log;

public class TagLogger {
    private final String tag;
    private final int level;

    public TagLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }
}
