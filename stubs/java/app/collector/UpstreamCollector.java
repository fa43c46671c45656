/* Stand-in for kotlinx-coroutines' internal upstream collector under its renamed name (app.collector.UpstreamCollector): the flow, the shared previous-value slot and the downstream collector. */
package app.collector;

public class UpstreamCollector {
    public final Object flow;
    public final Object previous;
    public final Object downstream;

    public UpstreamCollector(Object flow, Object previous, Object downstream) {
        this.flow = flow;
        this.previous = previous;
        this.downstream = downstream;
    }
}
