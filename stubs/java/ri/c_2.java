/** Stand-in for a kotlin-reflect internal (renamed): Java annotation parameter names b and c. */
package ri;

public class c_2 {
    public static gj.f_2 b = gj.f_2.e("allowedTargets");
    public static gj.f_2 c = gj.f_2.e("value");
}
