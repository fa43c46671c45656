/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.menu;

public interface MenuCallback {
    boolean openMenu(AppMenu menu);

    void closeMenu(AppMenu menu, boolean allMenusAreClosing);
}
