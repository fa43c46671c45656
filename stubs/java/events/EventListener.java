// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package events;

public class EventListener {
    public void onEvent(Object a0) {  }
}
