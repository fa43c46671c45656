/** Stand-in for a kotlinx.coroutines internal (renamed; the real class is internal): a completion state holding a failure. */
package coroutines;

public class FailedResult {
    public final Throwable cause;

    public FailedResult(Throwable cause, boolean handled) {
        this.cause = cause;
    }
}
