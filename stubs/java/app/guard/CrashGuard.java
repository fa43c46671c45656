/* Stand-in for the Facebook SDK's renamed crash shield under a second name (app.guard.CrashGuard): shares crashguard.CrashGuard's marks. */
package app.guard;

public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isCrashing(Object target) {
        return crashguard.CrashGuard.isCrashing(target);
    }

    public static void handle(Object target, Throwable t) {
        crashguard.CrashGuard.handleThrowable(target, t);
    }
}
