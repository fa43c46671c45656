/** Stand-in for a Kotlin compiler type internal (renamed): the simple type. */
package xj;

public abstract class c0_2 extends c1_2 implements bk.e_2 {
}
