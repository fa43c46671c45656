/** Stand-in for AndroidX SavedState's SavedStateRegistry.SavedStateProvider (renamed b2.d_2): a() saves state. */
package b2;

import android.os.Bundle;

public interface d_2 {
    Bundle a();
}
