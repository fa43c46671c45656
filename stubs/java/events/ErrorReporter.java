/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package events;

import android.util.Log;

public class ErrorReporter {
    public static void report(int code, String where, Exception e) {
        Log.w("ErrorReporter", where + ": " + code, e);
    }
}
