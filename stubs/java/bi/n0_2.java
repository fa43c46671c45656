/** Stand-in for a kotlin-reflect internal (renamed): built around a bi.o0_2 owner; plain. */
package bi;

public class n0_2 {
    public n0_2(o0_2 owner) {
    }
}
