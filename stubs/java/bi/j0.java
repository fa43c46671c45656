/** Stand-in for a kotlin-reflect internal (renamed): built around a bi.k0_2 owner; plain. */
package bi;

public class j0 {
    public j0(k0_2 owner) {
    }
}
