/** Stand-in for a Kotlin compiler type-system internal (renamed): the type marker. */
package bk;

public interface d_2 {
}
