/* Stand-in for the Facebook SDK's renamed crash handler (crash.CrashReporter): the installed one, and it hands every crash on to the previous handler. */
package crash;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final Object lock = new Object();
    public static CrashReporter installed;

    private final Thread.UncaughtExceptionHandler previous;

    public CrashReporter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
