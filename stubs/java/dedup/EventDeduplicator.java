/* Stand-in for the Facebook SDK's renamed event deduplicator (dedup.EventDeduplicator): drops events whose JSON repeats an earlier one. */
package dedup;

import com.facebook.appevents.AppEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EventDeduplicator {
    private EventDeduplicator() {
    }

    public static void process(List<AppEvent> events) {
        Set<String> seen = new HashSet<>();
        for (Iterator<AppEvent> it = events.iterator(); it.hasNext(); ) {
            if (!seen.add(String.valueOf(it.next().b))) {
                it.remove();
            }
        }
    }
}
