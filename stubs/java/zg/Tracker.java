/** Stand-in for a renamed library internal (zg.Tracker): tracks a named event; plain. */
package zg;

import java.util.Map;

public interface Tracker {
    void track(String event, Map<String, Object> params);
}
