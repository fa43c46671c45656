/* Stand-in for the DMM Games SDK's renamed debug-log holder (debug.DebugLog): shared.logger is the Logger. */
package debug;

import app.dispatch.Logger;

public final class DebugLog {
    public static final Holder shared = new Holder();

    public static final class Holder {
        public Object logger = new Logger();
    }
}
