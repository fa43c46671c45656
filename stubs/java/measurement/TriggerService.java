/** Stand-in for a Firebase measurement internal (renamed measurement.TriggerService): the trigger scheduler; called members only, plain. */
package measurement;

import android.util.Log;

public class TriggerService {
    public boolean triggerRunning;
    private final Logger logger = new Logger();

    public void checkWorkerThread() {
    }

    public void scheduleNextTrigger() {
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public final Channel error = new Channel(Log.ERROR);
        public final Channel verbose = new Channel(Log.VERBOSE);
    }

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object value, String message) {
            Log.println(priority, "TriggerService", message + ": " + value);
        }
    }
}
