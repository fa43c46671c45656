/** Stand-in for a kotlin-reflect internal (renamed): a named property-like descriptor. */
package hi;

public interface l0_2 extends d_2 {
}
