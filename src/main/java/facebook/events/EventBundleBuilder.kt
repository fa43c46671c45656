/*
 * Turns a batch of app events into a Bundle for one event type and application id. Only
 * CUSTOM_APP_EVENTS bundles get a JSON array of events. buildEventBundle gets that array from
 * buildEventsArray, which deduplicates a copy of the list and drops implicit events unless the app
 * settings allow them. Both methods return null when ErrorReporter marks them as crashing, and
 * they report and swallow any Throwable.
 */
package facebook.events

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.internal.z_2
import crashguard.ErrorReporter
import dedup.EventDeduplicator
import org.json.JSONArray

object EventBundleBuilder {
    @JvmStatic
    fun buildEventBundle(
        eventType: EventType,
        applicationId: String,
        appEvents: List<AppEvent>
    ): Bundle? {
        if (ErrorReporter.isObjectCrashing(EventBundleBuilder::class.java)) {
            return null
        }
        return try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.value)
            eventBundle.putString("app_id", applicationId)
            // Other event types get a bundle with only event and app_id, even when appEvents is
            // empty.
            if (EventType.CUSTOM_APP_EVENTS != eventType) {
                return eventBundle
            }
            val buildEventsArray = buildEventsArray(applicationId, appEvents)
            // An empty array, for example when every event was implicit and filtered out, yields
            // null rather than a bundle without events; a null array throws here and is caught
            // below, so it also yields null.
            if (buildEventsArray!!.length() == 0) {
                return null
            }
            eventBundle.putString("custom_events", buildEventsArray.toString())
            eventBundle
        } catch (th2: Throwable) {
            ErrorReporter.handleThrowable(EventBundleBuilder::class.java, th2)
            null
        }
    }

    fun buildEventsArray(applicationId: String, appEvents: List<AppEvent>): JSONArray? {
        if (ErrorReporter.isObjectCrashing(this)) {
            return null
        }
        return try {
            val eventsArray = JSONArray()
            // Works on a copy, so whatever EventDeduplicator.process does to the list leaves the
            // caller's list unchanged.
            val list = appEvents.toMutableList()
            EventDeduplicator.process(list)
            // Stays false when no settings are found or the lookup throws, so implicit events are
            // then left out.
            var implicitLoggingEnabled = false
            if (!ErrorReporter.isObjectCrashing(this)) {
                try {
                    val appSettings = z_2.k(applicationId, false)
                    if (appSettings != null) {
                        implicitLoggingEnabled = appSettings.a
                    }
                } catch (th: Throwable) {
                    ErrorReporter.handleThrowable(this, th)
                }
            }
            // Implicit events are only sent when the app settings allow them
            for (currentAppEvent in list) {
                if (!currentAppEvent.d || implicitLoggingEnabled) {
                    eventsArray.put(currentAppEvent.b)
                }
            }
            eventsArray
        } catch (th2: Throwable) {
            ErrorReporter.handleThrowable(this, th2)
            null
        }
    }
}
