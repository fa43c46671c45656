/* Stand-in for the DMM Games SDK's renamed debug-log holder (debug.DebugLog): shared.logger is the Logger, stream() the stream stack traces go to. */
package debug;

import app.dispatch.Logger;

public final class DebugLog {
    public static final Holder shared = new Holder();

    public static java.io.PrintStream stream() {
        return System.err;
    }

    public static final class Holder {
        public Object logger = new Logger();
    }
}
