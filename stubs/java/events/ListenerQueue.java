// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package events;

public class ListenerQueue {
    public Object flush() { return null; }
    public Object queueEvent(Object a0, Object a1) { return null; }
}
