/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import ads.webview.ServiceRequest;

import app.callbacks.CallbackAdapter;

public class WebRequest {
    public boolean succeeded;
    public String responseBody;

    public WebRequest(ServiceRequest request, CallbackAdapter callback) {
    }
}
