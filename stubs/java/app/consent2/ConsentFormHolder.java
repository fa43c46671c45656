/* Stand-in for the Google UMP library's form holder (renamed app.consent2.ConsentFormHolder, AAR-only): the pending load listener, taken once. */
package app.consent2;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentFormHolder {
    public final AtomicReference<Object> loadListener = new AtomicReference<>();
}
