/** Stand-in for a kotlin-reflect internal (renamed): the owner a bi.j0 is built around. */
package bi;

public class k0_2 {
}
