/* Stand-in for the Facebook SDK's GraphRequestAsyncTask (AAR-only): nothing is sent. */
package com.facebook;

import java.util.concurrent.Executor;

public class GraphRequestAsyncTask {
    public final GraphRequestBatch requests;

    public GraphRequestAsyncTask(GraphRequestBatch requests) {
        this.requests = requests;
    }

    public GraphRequestAsyncTask executeOnExecutor(Executor executor, Void... params) {
        return this;
    }
}
