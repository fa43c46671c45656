/** Stand-in for a Firebase measurement internal (renamed measurement.TriggerRecord): a registered trigger. */
package measurement;

public class TriggerRecord {
    public String uri;
}
