/** Stand-in for a kotlin-reflect internal (renamed): the owner a bi.n0_2 is built around. */
package bi;

public class o0_2 {
}
