/* Stand-in for a renamed library internal (components.ComponentGroup): a list of items released together. */
package components;

import java.util.ArrayList;

public class ComponentGroup {
    public final ArrayList<ComponentItem> items = new ArrayList<>();
}
