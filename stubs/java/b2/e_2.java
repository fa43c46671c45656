/** Stand-in for AndroidX SavedState's SavedStateRegistry (renamed b2.e_2): a(key) hands out the state restored under key; none is kept here. */
package b2;

import android.os.Bundle;

public class e_2 {
    public Bundle a(String key) {
        return null;
    }
}
