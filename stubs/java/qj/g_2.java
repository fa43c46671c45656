/** Stand-in for a kotlin-reflect internal (renamed): the sink that collects overridden members into a list; plain. */
package qj;

public class g_2 {
    public g_2(Object list, Object owner) {
    }
}
