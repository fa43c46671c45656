/** Stand-in for an AppCompat internal (renamed): the support action-mode callback. */
package n;

import android.view.Menu;
import android.view.MenuItem;

public interface a_2 {
    boolean c(b_2 mode, Menu menu);

    boolean o(b_2 mode, Menu menu);

    boolean r(b_2 mode, MenuItem item);

    void l0(b_2 mode);
}
