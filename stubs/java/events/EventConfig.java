/* Stand-in for a renamed library internal (events.EventConfig): the settings an event batch is built with. */
package events;

public class EventConfig {
}
