/* Stand-in for WorkManager's foreground service (AAR-only): its NotificationManager (g). */
package androidx.work.impl.foreground;

import android.app.NotificationManager;

public class SystemForegroundService {
    public NotificationManager g;
}
