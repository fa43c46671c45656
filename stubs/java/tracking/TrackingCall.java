// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package tracking;

public class TrackingCall {
    public static Object destination;
}
