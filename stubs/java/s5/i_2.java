/* Stand-in for the VK ID SDK's pending-auth holder under its renamed name (AAR-only). */
package s5;

public final class i_2 {
    public static volatile Object a;

    private i_2() {
    }

    /** Used by androidx.lifecycle.r0_2 (a kotlin-reflect internal under the same renamed name): r(owner, type, annotations) makes a receiver parameter; plain. */
    public static Object r(Object owner, Object type, Object annotations) {
        return null;
    }

    /** Used by androidx.lifecycle.r0_2 (kotlin-reflect internal): B(items) returns a compact copy of items. */
    public static <T> java.util.List<T> B(java.util.Collection<? extends T> items) {
        return new java.util.ArrayList<>(items);
    }
}
