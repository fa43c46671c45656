/** Stand-in for a renamed Vungle internal (events.EventNames): the name of a session event id. */
package events;

public final class EventNames {
    private EventNames() {
    }

    public static String describe(int eventId) {
        return String.valueOf(eventId);
    }
}
