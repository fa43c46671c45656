package app.flow

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SingleWaiter {
    val pendingWaiter = AtomicReference<Any?>(null)

    // Parks the continuation while the slot holds the marker; any other state resumes at once
    suspend fun await() = suspendCancellableCoroutine<Unit> { continuation ->
        while (true) {
            // The swap fails when the slot holds anything else; retry only if the marker
            // reappeared between the swap and this read.
            if (!pendingWaiter.compareAndSet(WaiterSentinel.NONE, continuation)) {
                if (pendingWaiter.get() === WaiterSentinel.NONE) {
                    continue
                }
                // Slot holds another state, so resume immediately instead of parking.
                val value = Unit
                continuation.resume(value)
                return@suspendCancellableCoroutine
            }
            return@suspendCancellableCoroutine
        }
    }
}
