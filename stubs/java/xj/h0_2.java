/** Stand-in for a Kotlin compiler type internal (renamed): the raw-type view of a type. */
package xj;

public class h0_2 {
}
