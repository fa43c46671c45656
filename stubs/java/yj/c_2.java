/** Stand-in for a Kotlin compiler internal (renamed): the type-constructor equality axioms. */
package yj;

public interface c_2 {
    boolean a(xj.p0_2 first, xj.p0_2 second);
}
