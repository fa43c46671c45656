/* Stand-in for kotlinx-coroutines' Flow and FlowCollector under their renamed names (app.flow). */
package app.flow

interface Flow {
    suspend fun collect(collector: FlowCollector)
}

interface FlowCollector {
    suspend fun emit(value: Any?)
}
