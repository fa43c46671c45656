/** Stand-in for a renamed appcompat internal (menu presenter callback) that the merged handler implements. */
package app.callback;

public interface PanelCallback {
    void onPanelClosed(menu.AppMenu menu);
}
