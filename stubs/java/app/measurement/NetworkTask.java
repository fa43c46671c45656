/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.measurement;

public class NetworkTask {
    public void onResponse(boolean failed, int status, Throwable error, byte[] body) {
    }
}
