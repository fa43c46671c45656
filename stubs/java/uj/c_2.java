/** Stand-in for a kotlin-reflect internal (renamed): a deserialized package/class holder; k.g maps class ids to their data. */
package uj;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    public Holder k;

    /** g maps class ids to their data. */
    public static class Holder {
        public Map<Object, Object> g = new HashMap<>();
    }
}
