/* Stand-in for the Facebook SDK's renamed app-events request type (facebook.events.EventType): the "event" value it sends. */
package facebook.events;

public enum EventType {
    MOBILE_INSTALL_EVENT("MOBILE_APP_INSTALL"), CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
