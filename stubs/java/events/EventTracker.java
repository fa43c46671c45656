/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package events;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import logging.TagLogger;

/** Queues tracked events; a flush moves them to the sent list (nothing leaves the device). */
public class EventTracker {
    public static int flushMode;
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "tt-events");
        t.setDaemon(true);
        return t;
    });
    public static final List<String> monitorEvents = new ArrayList<>();
    public final TagLogger logger = new TagLogger("EventTracker", 0);
    public final List<String> pending = new ArrayList<>();
    public final List<String> flushed = new ArrayList<>();

    public EventTracker(int setting, ArrayList items, boolean trackerSwitch) {
    }

    public static void submit(Runnable task) {
        task.run();
    }

    public static synchronized void monitorEvent(String name, JSONObject meta) {
        monitorEvents.add(name);
    }

    public synchronized void track(String name, JSONObject params) {
        pending.add(name + ":" + params);
    }

    synchronized void flush() {
        flushed.addAll(pending);
        pending.clear();
    }
}
