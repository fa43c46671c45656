/** Stand-in for a kotlin-reflect internal (renamed): the variance enum. */
package xj;

public enum d1_2 {
    INVARIANT
}
