/* Stand-in for Google Play services' ConnectionResult (renamed results.ConnectionResult, AAR-only): status code, resolution and message. */
package results;

import android.app.PendingIntent;

public class ConnectionResult {
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}
