/* Stand-in for a renamed menu internal (app.item.Item): a menu with its root, which can be closed. */
package app.item;

public class Item {
    public Item getRoot() {
        return this;
    }

    public void close(boolean closeAll) {
    }
}
