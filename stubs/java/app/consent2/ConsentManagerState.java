/** Stand-in for a renamed Google UMP internal (consent manager state); plain. */
package app.consent2;

public class ConsentManagerState {
    public final Object lock = new Object();
    public boolean updatePending;
}
