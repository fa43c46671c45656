/** Stand-in for a renamed Vungle SDK internal (o4.Handler, a response handler picked by kind); plain. */
package o4;

public class Handler {
    public Handler(int kind) {
    }
}
