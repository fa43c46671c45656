/** Stand-in for a Kotlin compiler type internal (renamed): the flexible-type factory. */
package xj;

public final class f_2 {
    public static c1_2 g(c0_2 lower, c0_2 upper) {
        return null;
    }
}
