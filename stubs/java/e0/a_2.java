/** Stand-in for a ConstraintLayout internal (renamed): the custom attribute reader. */
package e0;

import android.content.Context;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;

public final class a_2 {
    public static void a(Context context, XmlPullParser parser, HashMap<String, Object> custom) {
    }
}
