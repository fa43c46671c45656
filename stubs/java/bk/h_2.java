/** Stand-in for a Kotlin compiler type-system internal (renamed): the type variance. */
package bk;

public class h_2 {
}
