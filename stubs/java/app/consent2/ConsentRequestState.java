/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.consent2;

public class ConsentRequestState {
    public final Object lock = new Object();
    public boolean pending;
}
