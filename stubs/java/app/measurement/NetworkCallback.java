/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.measurement;

import java.util.Map;

public interface NetworkCallback {
    void reportFailure(String packageName, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
