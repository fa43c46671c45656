/** Stand-in for a Kotlin compiler internal (renamed): the error-type factory. */
package zj;

public final class l_2 {
    public static xj.c0_2 c(k_2 kind, String... arguments) {
        return null;
    }
}
