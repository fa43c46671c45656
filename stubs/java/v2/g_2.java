/** Stand-in for a renamed library internal (v2.g_2): a lazy-value holder; g is its owner. */
package v2;

public class g_2 {
    public Object g;
}
