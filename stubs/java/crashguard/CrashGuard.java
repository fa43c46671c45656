/* Stand-in for the Facebook SDK's renamed crash shield (crashguard.CrashGuard): a class whose call threw is marked, and later calls on it are skipped. */
package crashguard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Object> CRASHED = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isCrashing(Object target) {
        return CRASHED.contains(target);
    }

    public static void handleThrowable(Object target, Throwable t) {
        CRASHED.add(target);
    }

    /** Set once the crash shield feature is on. */
    public static volatile boolean enabled;
}
