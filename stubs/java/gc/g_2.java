/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package gc;

import java.util.regex.Pattern;

/** The parameter handler: e/f match boolean true/false texts, c the active and d the default cache. */
public class g_2 {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final b_2 c = new b_2();
    public final b_2 d = new b_2();

    /** Tells the personalization listeners which config was read; there are none. */
    public void a(c_2 container) {
    }
}
