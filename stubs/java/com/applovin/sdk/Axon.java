/* Stand-in for the AppLovin Axon SDK: only the members AxonImplAd calls. Sends nothing; it keeps the events tracked. */
package com.applovin.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Axon {
    public interface InitializationListener {
        void onInitialized();
    }

    /** The event service: keeps each tracked event as "name:values". */
    public static class EventService {
        public final List<String> events = new ArrayList<>();

        public void trackEvent(String name, Map<String, String> values) {
            events.add(name + ":" + values);
        }
    }

    private static Axon instance;
    private final EventService eventService = new EventService();
    public final List<Uri> deepLinks = new ArrayList<>();

    public static synchronized Axon getInstance() {
        if (instance == null) {
            instance = new Axon();
        }
        return instance;
    }

    public void initialize(AxonInitializationConfiguration configuration, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    public void processDeepLink(Uri uri) {
        deepLinks.add(uri);
    }

    public EventService getEventService() {
        return eventService;
    }
}
