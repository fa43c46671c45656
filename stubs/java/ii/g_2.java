/** Stand-in for a kotlin-reflect internal (renamed): the annotations holder; a is the empty one. */
package ii;

public class g_2 {
    public static final g_2 a = new g_2();
}
