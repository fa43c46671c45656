/** Stand-in for a Kotlin compiler type-system internal (renamed): the captured-type marker. */
package bk;

public interface c_2 {
}
