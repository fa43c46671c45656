/** Stand-in for a Kotlin compiler internal (renamed): the type intersector; a is its instance. */
package yj;

public class u_2 {
    public static final u_2 a = new u_2();

    public xj.c0_2 b(java.util.List<xj.c0_2> types) {
        return null;
    }
}
