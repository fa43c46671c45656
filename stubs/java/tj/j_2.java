/** Stand-in for a kotlin-reflect internal (renamed): the deserialization components; e.b(classId, context) lists the supertypes it adds; plain. */
package tj;

import java.util.ArrayList;
import java.util.Collection;

public class j_2 {
    public Supplier e;

    /** b(classId, context) gives added supertypes. */
    public static class Supplier {
        public Collection<Object> b(Object classId, dj.f_2 context) {
            return new ArrayList<>();
        }
    }
}
