/* Stand-in for a shrinker-outlined helper in a renamed library package: builds a one-entry map or Bundle, as its callers use it. */
package s1;

import android.os.Bundle;

import java.util.HashMap;

public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static HashMap<String, String> newParamMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Bundle newBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
