/** Stand-in for an androidx.core internal (renamed): a font request result (a typeface, b status). */
package p0;

public class f_2 {
    public Object a;
    public int b;
}
