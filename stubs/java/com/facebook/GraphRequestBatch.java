/* Stand-in for the Facebook SDK's GraphRequestBatch (AAR-only): holds its requests; nothing is sent. */
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GraphRequestBatch {
    public final List<GraphRequest> requests;

    public GraphRequestBatch(Collection<GraphRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }
}
