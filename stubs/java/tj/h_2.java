/** Stand-in for a kotlin-reflect internal (renamed): the class deserializer; c is the set of class ids it never reads. */
package tj;

import java.util.HashSet;
import java.util.Set;

public class h_2 {
    public static Set<Object> c = new HashSet<>();
}
