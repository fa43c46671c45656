/* Stand-in for a renamed logging helper (util.DurationFormatter): log(label, value, tag) to logcat. */
package util;

import android.util.Log;

public final class DurationFormatter {
    public static void log(String label, String value, String tag) {
        Log.d(tag, label + value);
    }
}
