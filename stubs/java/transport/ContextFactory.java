/** Stand-in for a renamed Firebase transport internal (the creation-context factory); plain. */
package transport;

import android.content.Context;

public class ContextFactory {
    public ContextFactory(Context context, util.WallClock wallClock, timing.UptimeClock uptimeClock, int kind) {
    }
}
