/* Stand-in for a renamed androidx.browser internal (t.h_2, AAR-only): a custom-tabs session holding its navigation callback (c_4). */
package t;

import android.os.Bundle;

public class h_2 {
    public interface Callback {
        void onNavigationEvent(int navigationEvent, Bundle extras);
    }

    public Callback c_4;
}
