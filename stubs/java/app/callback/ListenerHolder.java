/* Stand-in for a renamed menu internal (app.callback.ListenerHolder): its listener and the item it does not hand on. */
package app.callback;

import app.item.Item;
import app.item.StateListener;

public class ListenerHolder {
    public StateListener listener;
    public Item expected;
}
