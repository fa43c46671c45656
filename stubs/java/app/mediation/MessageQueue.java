/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.mediation;

public class MessageQueue {
    public MessageQueue(byte kind, int capacity) {
    }

    public void add(Object value) {
    }
}
