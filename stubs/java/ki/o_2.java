/** Stand-in for a kotlin-reflect internal (renamed): a named value-parameter/member descriptor. */
package ki;

public interface o_2 extends hi.d_2 {
}
