/* Stand-in for the DMM Games SDK's renamed debug logger (app.dispatch.Logger): println to logcat. */
package app.dispatch;

import android.util.Log;

public class Logger {
    public void println(String message) {
        Log.d("DmmGamesSdk", String.valueOf(message));
    }
}
