/** Stand-in for an AdColony internal (renamed a7.MessageQueue): a JSON array wrapper of queued messages (messages: the JSONArray). */
package a7;

import org.json.JSONArray;

public class MessageQueue {
    public final Object messages = new JSONArray();

    public MessageQueue(byte marker, int kind) {
    }

    @Override
    public String toString() {
        return messages.toString();
    }
}
