/* Stand-in for the VK ID SDK's renamed event logger (events.EventLogger, AAR-only). */
package events;

import android.content.Context;

public class EventLogger {
    public EventLogger(Context context, int kind) {
    }
}
