/* Stand-in for a renamed menu callback (app.item.StateListener): a menu closed or a sub menu to open. */
package app.item;

public interface StateListener {
    void onStateChanged(Item item, boolean state);

    boolean canHandle(Item item);
}
