/** Stand-in for a kotlin-reflect internal (renamed): f() computes the wrapped value; plain. */
package bi;

public class f0_2 {
    public Object f() {
        return null;
    }
}
