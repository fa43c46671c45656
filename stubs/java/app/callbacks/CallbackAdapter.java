/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.callbacks;

public class CallbackAdapter {
    public CallbackAdapter(Object target, int kind) {
    }
}
