/* Stand-in for the renamed crash shield of the Facebook SDK: it marks an object whose call threw, so later calls on it are skipped. */
package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AppEventsGuard {
    private static final Set<Object> CRASHED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean isCrashing(Object target) {
        return CRASHED.contains(target);
    }

    public static void handleThrowable(Object target, Throwable t) {
        CRASHED.add(target);
    }
}
