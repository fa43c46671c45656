/* Stand-in for a renamed androidx.core permission helper (ContextCompat.checkSelfPermission). */
package i0;

import android.content.Context;

public final class c_2 {
    public static int c(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
