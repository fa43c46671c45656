/** Stand-in for a Kotlin compiler type internal (renamed): type helpers: j tells an error type, z gives the upper bound. */
package xj;

public final class c_2 {
    public static boolean j(c1_2 type) {
        return false;
    }

    public static c0_2 z(c1_2 type) {
        return null;
    }

    /** Used by androidx.lifecycle.r0_2: l(type) makes a type not-null; plain. */
    public static Object l(Object type) {
        return null;
    }

    /** Used by androidx.lifecycle.r0_2: A(type, other) replaces the annotations of type; plain. */
    public static Object A(Object type, Object other) {
        return null;
    }
}
