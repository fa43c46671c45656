/* Stand-in for the VK ID SDK's analytics under its renamed name (AAR-only): handlers are kept, events go nowhere. */
package jf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    public static final d_2 a = new d_2();
    private final List<a_2> handlers = new CopyOnWriteArrayList<>();

    /** Adds an analytics handler. */
    public void b(a_2 handler) {
        handlers.add(handler);
    }

    /** Tracks an event. */
    public void a(String event, b_2... params) {
    }
}
