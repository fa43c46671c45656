/* Stand-in for kotlin-reflect's renamed small list (app.util.CompactList): a list with an item count. */
package app.util;

import java.util.ArrayList;

public class CompactList<T> extends ArrayList<T> {
    public int getItemCount() {
        return size();
    }
}
