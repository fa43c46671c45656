/* Stand-in for the desugar runtime's j$.util.Objects: called members only, as java.util.Objects. */
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }
}
