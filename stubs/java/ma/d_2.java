/** Stand-in for a Google Play services internal (renamed): a holder of pending task sources (e) guarded by the lock f. */
package ma;

public class d_2 {
    public final Object f = new Object();
    public final java.util.Set<Object> e = new java.util.HashSet<>();
}
