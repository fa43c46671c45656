/** Stand-in for an AppCompat internal (renamed): an animator listener of the app-compat delegate. */
package k;

public class o_2 {
    public o_2(Object owner, int kind) {
    }
}
