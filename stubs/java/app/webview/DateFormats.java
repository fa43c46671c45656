/** Stand-in for an AdColony SDK internal (renamed): members the merged handler calls, plain. */
package app.webview;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    public static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    private DateFormats() {
    }
}
