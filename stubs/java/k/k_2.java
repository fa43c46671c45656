/*
 * Stand-in for the renamed AppCompatActivity (k.k_2) that AuthActivity extends. Its support
 * action bar wraps the platform one; f() hides it.
 */
package k;

import android.app.Activity;
import android.widget.Toolbar;

public class k_2 extends Activity {

    /** The renamed support ActionBar: f() is hide(). */
    public static final class Bar {
        private final android.app.ActionBar bar;

        Bar(android.app.ActionBar bar) {
            this.bar = bar;
        }

        public void f() {
            bar.hide();
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar getSupportActionBar() {
        return getActionBar() == null ? null : new Bar(getActionBar());
    }

    public boolean onSupportNavigateUp() {
        return false;
    }
}
