/** Stand-in for a renamed Kotlin-reflect internal (android.support.v4.media.session.a_2): i(lazyValue, property) reads a stored lazy value; plain. */
package android.support.v4.media.session;

public final class a_2 {
    public static Object i(Object value, Object property) {
        return null;
    }
}
