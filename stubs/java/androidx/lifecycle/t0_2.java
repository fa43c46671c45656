/** Stand-in for AndroidX Lifecycle's SavedStateHandlesVM (renamed t0_2): b maps keys to saved-state handles. */
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class t0_2 {
    public final Map<String, SavedStateHandle> b = new LinkedHashMap<>();
}
