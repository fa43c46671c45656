/* Stand-in for WorkManager's logger (renamed work.WorkLogger, AAR-only): get(), error(), debug(); unreached, so it logs nothing. */
package work;

public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void error(String tag, String message, Throwable... throwables) {
    }

    public void debug(String tag, String message, Throwable... throwables) {
    }
}
