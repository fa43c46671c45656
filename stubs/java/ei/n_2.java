/** Stand-in for a kotlin-reflect internal (renamed): standard names; v is the annotation-target fq name. */
package ei;

public class n_2 {
    public static Object v;
}
