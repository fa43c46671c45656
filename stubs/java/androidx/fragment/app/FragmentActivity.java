/* Stand-in for androidx.fragment's FragmentActivity (AAR-only): the SDK screens use only the Activity members. */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager();
    }
}
