/** Stand-in for a kotlin-reflect internal (renamed): a deserialized member scope; m()/n() name sets, c.c its type aliases; plain. */
package vj;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class o_2 {
    public Holder c;

    public Set<Object> m() {
        return new LinkedHashSet<>();
    }

    public Set<Object> n() {
        return null;
    }

    /** c maps type-alias names to their protos. */
    public static class Holder {
        public Map<Object, Object> c = new HashMap<>();
    }
}
