/*
 * Runnable that handles one AppEvent for one application id, choosing the path by type. Type 0
 * sends the event as a one-element CUSTOM_APP_EVENTS batch through AppEventLogger.logEvents; any
 * other type hands it to CustomEventsProcessor.process. Each path is skipped while ErrorReporter
 * marks its class as crashing, and Throwables are reported, not thrown from run.
 */
package facebook.events

import com.facebook.appevents.AppEvent
import crashguard.ErrorReporter
import customevents.CustomEventsProcessor

class EventLogTask(
    val applicationId: String,
    val event: AppEvent,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            // The outer guard and catch are keyed to SubscriptionEventFilter and the inner ones to
            // AppEventLogger, so a failure is charged to whichever class it came from.
            0 -> if (!ErrorReporter.isObjectCrashing(SubscriptionEventFilter::class.java)) {
                try {
                    val list = listOf(event)
                    if (!ErrorReporter.isObjectCrashing(AppEventLogger::class.java)) {
                        try {
                            AppEventLogger.logEvents(EventType.CUSTOM_APP_EVENTS, applicationId, list)
                        } catch (th: Throwable) {
                            ErrorReporter.handleThrowable(AppEventLogger::class.java, th)
                        }
                    }
                } catch (th2: Throwable) {
                    ErrorReporter.handleThrowable(SubscriptionEventFilter::class.java, th2)
                }
            }

            else -> if (!ErrorReporter.isObjectCrashing(CustomEventsProcessor::class.java)) {
                try {
                    CustomEventsProcessor.process(applicationId, event)
                } catch (th3: Throwable) {
                    ErrorReporter.handleThrowable(CustomEventsProcessor::class.java, th3)
                }
            }
        }
    }
}
