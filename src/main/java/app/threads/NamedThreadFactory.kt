/*
 * Creates threads named with a fixed prefix, a dash and a counter that increments atomically
 * before use, so names end in 1, 2, 3 in call order.
 */
package app.threads

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    val threadCounter: AtomicInteger = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        val threadName = String.format(
            Locale.ENGLISH,
            "%s-%d",
            "IronSourceThread",
            threadCounter.incrementAndGet()
        )
        return Thread(r, threadName)
    }
}
