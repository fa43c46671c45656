/** Stand-in for kotlinx.coroutines internals (renamed; the real ones are internal): the "waiting for children" marker and state unboxing. */
package coroutines;

public final class ResultUtils {
    public static final Object PENDING = new Object();

    private ResultUtils() {
    }

    public static Object unbox(Object state) {
        return state;
    }
}
