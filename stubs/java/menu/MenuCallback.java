/** Stand-in for a renamed appcompat internal (menu builder callback) that the merged handler implements. */
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(AppMenu menu, MenuItem item);
}
