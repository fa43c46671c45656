/** Stand-in for a Kotlin compiler type-system internal (renamed): the type-argument-list marker. */
package bk;

public interface f_2 {
}
