/** Stand-in for a kotlin-reflect internal (renamed): a Java array annotation argument; a() gives its elements. */
package ni;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public List<Object> a() {
        return new ArrayList<>();
    }
}
