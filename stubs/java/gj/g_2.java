/** Stand-in for a kotlin-reflect internal (renamed): special names; a(index) names a context receiver; plain. */
package gj;

public class g_2 {
    public static f_2 a(int index) {
        return f_2.e("_context_receiver_" + index);
    }
}
