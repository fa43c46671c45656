/* Stand-in for a renamed androidx.core permission helper (ContextCompat.checkSelfPermission). */
package compat;

import android.content.Context;

public final class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
