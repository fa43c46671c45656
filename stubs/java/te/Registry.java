/** Stand-in for a renamed library internal (te.Registry): a cache keyed by id. */
package te;

import java.util.HashMap;
import java.util.Map;

public class Registry {
    public final Map<Object, Object> cache = new HashMap<>();
}
