/** Stand-in for a Kotlin compiler internal (renamed): the error-type kind. */
package zj;

public enum k_2 {
    INTERSECTION_OF_ERROR_TYPES
}
