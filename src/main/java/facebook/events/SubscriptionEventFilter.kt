/*
 * Holds subscription-related event names and decides whether AppEventLogger's service path is
 * enabled. isEnabled returns true only when z_2.f(z_2.a()) and k0_2.x() are both false and
 * AppEventLogger.resolveService found a service; that lookup result is kept in
 * AppEventLogger.cachedEnabled.
 */
package facebook.events

import com.facebook.internal.k0_2
import com.facebook.z_2
import crashguard.ErrorReporter

object SubscriptionEventFilter {
    @JvmField
    val subscriptionEvents: Set<String> =
        setOf(
            "fb_mobile_purchase",
            "StartTrial",
            "Subscribe",
        )

    @JvmStatic
    fun isEnabled(): Boolean {
        if (ErrorReporter.isObjectCrashing(SubscriptionEventFilter::class.java)) {
            return false
        }
        return try {
            // Stays false if either check above is true, if AppEventLogger is marked as crashing,
            // or if the lookup throws.
            var z = false
            if (!z_2.f(z_2.a()) && !k0_2.x()) {
                if (!ErrorReporter.isObjectCrashing(AppEventLogger::class.java)) {
                    try {
                        // The service lookup result is cached after the first check
                        if (AppEventLogger.cachedEnabled == null) {
                            AppEventLogger.cachedEnabled =
                                AppEventLogger.resolveService(z_2.a()) != null
                        }
                        // Read once into a local, so the null check and the returned value agree
                        // even if the shared field changes in between.
                        val cached = AppEventLogger.cachedEnabled
                        z = if (cached != null) {
                            cached
                        } else {
                            false
                        }
                    } catch (th: Throwable) {
                        ErrorReporter.handleThrowable(AppEventLogger::class.java, th)
                    }
                }
            }
            z
        } catch (th2: Throwable) {
            ErrorReporter.handleThrowable(SubscriptionEventFilter::class.java, th2)
            false
        }
    }
}
