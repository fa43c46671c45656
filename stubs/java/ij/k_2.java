/** Stand-in for a kotlin-reflect internal (renamed): the renderer options; a marks them locked. */
package ij;

public class k_2 {
    public boolean a;

    public k_2() {
    }
}
