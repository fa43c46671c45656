/** Stand-in for a kotlin-reflect internal (renamed): u1.a(value) wraps a computed value; plain. */
package bi;

public final class u1 {
    public static Object a(Object value) {
        return value;
    }
}
