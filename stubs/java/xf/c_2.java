/* Stand-in for the VK ID SDK's service locator under its renamed name (AAR-only): holds the application context. */
package xf;

import android.content.Context;

public class c_2 {
    public final Context a;

    public c_2(Context context) {
        this.a = context;
    }
}
