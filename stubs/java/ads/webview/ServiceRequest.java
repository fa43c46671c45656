/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package ads.webview;

public class ServiceRequest {
    public ServiceRequest(int containerId, JsonMessage message, String type) {
    }

    public JsonMessage payload;

    public ServiceRequest reply(JsonMessage message) {
        return new ServiceRequest(0, message, null);
    }

    public void send() {
    }

    public ServiceRequest(String type, int containerId) {
    }

    public String type;

    /** The reply carrying the given payload. */
    public ServiceRequest withPayload(JsonMessage message) {
        return reply(message);
    }
}
