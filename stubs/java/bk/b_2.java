/** Stand-in for a Kotlin compiler type-system internal (renamed): the capture status. */
package bk;

public enum b_2 {
    FOR_SUBTYPING
}
