/* Stand-in for a renamed analytics interface (app.events.EventLogger): logs a named event. */
package app.events;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, Bundle params);
}
