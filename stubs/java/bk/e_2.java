/** Stand-in for a Kotlin compiler type-system internal (renamed): the simple-type marker. */
package bk;

public interface e_2 extends d_2 {
}
