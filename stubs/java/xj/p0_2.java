/** Stand-in for a Kotlin compiler type internal (renamed): the type constructor. */
package xj;

public interface p0_2 extends bk.g_2 {
}
