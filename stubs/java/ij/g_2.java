/** Stand-in for a kotlin-reflect internal (renamed): the renderer built on ij.k_2 options; a_5 holds its options. */
package ij;

public class g_2 {
    public Object a_5;

    public g_2(k_2 options) {
        this.a_5 = options;
    }
}
