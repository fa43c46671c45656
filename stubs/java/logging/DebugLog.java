/* Stand-in for the DMM Games SDK's renamed debug-log holder (logging.DebugLog): adapter.payload is the Logger. */
package logging;

import app.dispatch.Logger;

public final class DebugLog {
    public static final Holder adapter = new Holder();

    public static final class Holder {
        public Object payload = new Logger();
    }
}
