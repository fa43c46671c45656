/* Stand-in for the Facebook SDK's renamed on-device event processor (customevents.CustomEventsProcessor): it has no model here and keeps nothing. */
package customevents;

import com.facebook.appevents.AppEvent;

public final class CustomEventsProcessor {
    private CustomEventsProcessor() {
    }

    public static void process(String applicationId, AppEvent event) {
    }
}
