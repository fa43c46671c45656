/** Stand-in for a renamed library internal: a Bundle of one string pair. */
package bundles;

import android.os.Bundle;

public final class Bundles {
    private Bundles() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
