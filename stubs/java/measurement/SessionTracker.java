/** Stand-in for a renamed Firebase measurement internal (the session tracker and its stored state); plain: logs nothing. */
package measurement;

import android.os.Bundle;

public class SessionTracker {
    public Object host;
    private final PersistedState state = new PersistedState();
    private final Logger logger = new Logger();
    private final EventLogger eventLogger = new EventLogger();

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public PersistedState getPersistedState() {
        return state;
    }

    public Logger getLogger() {
        return logger;
    }

    public EventLogger getEventLogger() {
        return eventLogger;
    }

    public static class PersistedState {
        public final BooleanPref sessionStartPending = new BooleanPref();
        public final LongPref lastActivity = new LongPref();
        public final LongPref sessionId = new LongPref();
        public final StringPref firstReferrer = new StringPref();

        /**
         * Always false here, whatever now is, so a session never expires; the measurement service
         * judges expiry from the time since last activity.
         */
        public boolean isSessionExpired(long now) {
            return false;
        }
    }

    public static class BooleanPref {
        private boolean value;

        public boolean get() {
            return value;
        }

        public void set(boolean v) {
            value = v;
        }
    }

    public static class LongPref {
        private long value;

        public long get() {
            return value;
        }

        public void set(long v) {
            value = v;
        }
    }

    public static class StringPref {
        private String value;

        public String get() {
            return value;
        }

        public void set(String v) {
            value = v;
        }
    }

    public static class Logger {
        public final Channel verbose = new Channel();
    }

    public static class Channel {
        public void log(String message) {
        }

        public void logValue(Object value, String message) {
        }
    }

    public static class EventLogger {
        public void setUserProperty(long timestamp, Object value, String origin, String name) {
        }

        public void logEvent(String origin, String name, long timestamp, Bundle params) {
        }
    }
}
