/** Stand-in for a kotlin-reflect internal (renamed): collection helpers; e(list) returns a compacted copy. */
package hk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class k_2 {
    public static List<Object> e(Collection<?> items) {
        return new ArrayList<>(items);
    }
}
