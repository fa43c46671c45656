/** Stand-in for a kotlin-reflect internal (renamed): a callable member descriptor of a kind that takes defaults. */
package hi;

public interface u_2 extends d_2 {
}
