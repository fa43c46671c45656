/* Stand-in for kotlinx-coroutines' internal "no waiter" marker under its renamed name (app.flow.WaiterSentinel). */
package app.flow;

public final class WaiterSentinel {
    public static final Object NONE = new Object();

    private WaiterSentinel() {
    }
}
