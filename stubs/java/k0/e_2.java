/** Stand-in for a renamed androidx core internal (k0.e_2): a font request callback told a failure code; plain. */
package k0;

public class e_2 {
    public void c(int code) {
    }
}
