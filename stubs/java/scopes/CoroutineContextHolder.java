/** Stand-in for a kotlinx.coroutines internal (renamed; the real one is internal): a scope coroutine completed with a result. */
package scopes;

public class CoroutineContextHolder {
    /** Completes with the state and returns it (no children wait here). */
    public Object complete(Object state) {
        return state;
    }
}
