/** Stand-in for a Kotlin compiler type-system internal (renamed): the type-constructor marker. */
package bk;

public interface g_2 {
}
