/** Stand-in for AndroidX Lifecycle's SavedStateHandle: e saves its values. */
package androidx.lifecycle;

import android.os.Bundle;

public class SavedStateHandle {
    public b2.d_2 e = Bundle::new;
}
