/** Stand-in for a kotlin-reflect internal (renamed): built around a bi.m0_2 owner; plain. */
package bi;

public class l0_2 {
    public l0_2(m0_2 owner) {
    }
}
