/* Stand-in for the VK ID SDK's renamed coroutine dispatchers holder (dispatchers.DispatcherSet, AAR-only). */
package dispatchers;

public class DispatcherSet {
    public DispatcherSet(int kind) {
    }
}
