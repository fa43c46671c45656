/** Stand-in for a renamed appcompat internal (the toolbar action bar); plain. */
package appbar;

import android.view.Window;

public class ToolbarMenuHost {
    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;

    public static class DecorToolbar {
        public Toolbar toolbar;
    }

    public static class Toolbar {
        public boolean isOverflowMenuShowing() {
            return false;
        }
    }
}
