/*
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR, off the class path): a plain
 * Activity whose support action bar is the platform one, set from a platform Toolbar.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public android.app.ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public boolean onSupportNavigateUp() {
        return false;
    }
}
