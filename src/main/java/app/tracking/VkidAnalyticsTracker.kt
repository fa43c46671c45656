/*
 * Tracks named events either by writing them as one debug log line or by forwarding them to every
 * tracker in TrackerRegistry.trackerArray. addTracker appends to TrackerRegistry.trackers while
 * holding that list's lock and then replaces the array with a fresh copy, so forwarding reads the
 * array without taking the lock.
 */
package app.tracking

import android.util.Log

/**
 * Универсальный агрегатор аналитики
 * Позволяет перенаправлять события в разные [AnalyticsTracker]
 * При kind == 0 события только пишутся в лог
 */
internal class VkidAnalyticsTracker(val kind: Int) : AnalyticsTracker {

    override fun track(name: String, vararg params: AnalyticsParam) {
        when (kind) {
            0 -> {
                // For example, params a=1 and b with no value are logged as name { a: 1, b }.
                var paramsText = "{ "
                var isFirst = true
                for (param in params) {
                    if (!isFirst) {
                        paramsText += ", "
                    }
                    paramsText += param.name
                    if (param.value != null) {
                        paramsText += ": " + param.value
                    }
                    isFirst = false
                }
                Log.d("VKID Analytics", name + " " + paramsText + " }")
            }
            else -> TrackerRegistry.trackerArray.forEach { it.track(name, *params) }
        }
    }

    fun addTracker(tracker: AnalyticsTracker) {
        val current = TrackerRegistry.trackers
        // A tracker that is already in the list is ignored.
        if (current.contains(tracker)) {
            return
        }
        if (tracker === this) {
            throw IllegalArgumentException("Cannot add VKIDAnalytics into itself.")
        }
        synchronized(current) {
            current.add(tracker)
            TrackerRegistry.trackerArray = current.toTypedArray()
        }
    }
}
