/** Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager (renamed, AAR-only): nothing is delivered here. */
package broadcast;

import android.content.Context;
import android.content.Intent;

public class BroadcastManager {
    private static BroadcastManager instance;

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    /**
     * Delivers nothing and always returns false, unlike LocalBroadcastManager, which reaches
     * registered receivers.
     */
    public boolean sendBroadcast(Intent intent) {
        return false;
    }
}
