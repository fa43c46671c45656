/** Stand-in for a Kotlin compiler type internal (renamed): the unwrapped type. */
package xj;

public abstract class c1_2 implements bk.d_2 {
}
