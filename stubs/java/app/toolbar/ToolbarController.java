/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.toolbar;

import android.view.Window;

import app.menu.AppMenu;

public class ToolbarController {
    public Window window;

    public void onMenuClosed(AppMenu menu) {
    }
}
