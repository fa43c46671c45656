/** Stand-in for a kotlin-reflect internal (renamed): a named property descriptor. */
package ki;

public interface o0_2 extends hi.d_2 {
}
