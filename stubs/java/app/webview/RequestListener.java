/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import ads.webview.ServiceRequest;

import java.util.Map;

public interface RequestListener {
    void onRequestCompleted(WebRequest request, ServiceRequest serviceRequest, Map<?, ?> headers);
}
