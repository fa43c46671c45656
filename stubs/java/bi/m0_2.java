/** Stand-in for a kotlin-reflect internal (renamed): the owner a bi.l0_2 is built around. */
package bi;

public class m0_2 {
}
