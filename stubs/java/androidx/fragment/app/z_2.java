/* Stand-in for a renamed androidx.fragment runtime exception (AAR-only) that wraps a cause. */
package androidx.fragment.app;

public class z_2 extends RuntimeException {
    public z_2(Throwable cause) {
        super(cause);
    }
}
