package app.flow

import app.collector.UpstreamCollector
import app.symbol.Symbols
import com.google.android.gms.internal.measurement.d4_2
import kotlin.jvm.internal.c0_2

class FlowCollectorAdapter(val delegate: d4_2) : Flow {
    override suspend fun collect(collector: FlowCollector) {
        // Shared slot handed to the upstream collector, starting at the "no value" marker
        val previous = c0_2(0)
        previous.b = Symbols.NO_VALUE
        // A fresh slot is created on every collect call, so separate collections never share it.
        delegate.c(UpstreamCollector(this, previous, collector))
    }
}
