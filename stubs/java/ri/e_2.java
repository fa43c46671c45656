/** Stand-in for a kotlin-reflect internal (renamed): the Java annotation target mapper; b maps names to targets, a(arguments) maps a list; plain. */
package ri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 {
    public static Map<Object, Object> b = new HashMap<>();

    public static Object a(List<?> arguments) {
        return null;
    }
}
