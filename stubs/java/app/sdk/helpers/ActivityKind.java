// Stand-in for the attribution library's renamed package kind (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.util.Locale;

public enum ActivityKind {
    SESSION, EVENT, CLICK;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
