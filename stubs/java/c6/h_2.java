/** Stand-in for a kotlinx-serialization internal (renamed): c(name, kind, typeParameters, builder) builds a serial descriptor; plain. */
package c6;

public class h_2 {
    public static Object c(String serialName, Object kind, Object[] typeParameters, Object builder) {
        return null;
    }
}
