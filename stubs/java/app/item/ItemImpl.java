/* Stand-in for a renamed menu internal (app.item.ItemImpl): a sub menu, with its parent and owner. */
package app.item;

public class ItemImpl extends Item {
    public Item parent;
    public Object owner;
}
