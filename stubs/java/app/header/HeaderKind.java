/** Stand-in for a Kotlin metadata reader internal (renamed): members the merged handler calls, plain. */
package app.header;

import java.util.HashMap;
import java.util.Map;

public enum HeaderKind {
    UNKNOWN;

    public static final Map<Integer, HeaderKind> byId = new HashMap<>();
}
