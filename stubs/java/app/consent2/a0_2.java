/** Stand-in for a Google Play services internal (renamed into app.consent2): the main-thread handler a. */
package app.consent2;

import android.os.Handler;
import android.os.Looper;

public final class a0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
