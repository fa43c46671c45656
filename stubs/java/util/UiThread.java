/** Stand-in for a renamed consentmanager CMP internal: runs a block on the main thread. */
package util;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiThread {
    private UiThread() {
    }

    public static void run(Function0<Unit> block) {
        new Handler(Looper.getMainLooper()).post(block::invoke);
    }
}
