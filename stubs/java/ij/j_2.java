/** Stand-in for a kotlin-reflect internal (renamed): a delegated option value of ij.k_2; a is its initial value. */
package ij;

public class j_2 {
    public Object a;

    public j_2(Object a, k_2 owner) {
        this.a = a;
    }
}
