/** Stand-in for a ConstraintLayout internal (renamed): a constraint (a view id; b property set, c motion, d layout, e transform, f custom attributes). */
package e0;

import java.util.HashMap;

public class i_2 {
    public int a;
    public final j_2 b = new j_2();
    public final j_2 c = new j_2();
    public final j_2 d = new j_2();
    public final j_2 e = new j_2();
    public final HashMap<String, Object> f = new HashMap<>();
}
