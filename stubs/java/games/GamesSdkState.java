/* Stand-in for a renamed Play Games SDK name of the SDK's state checks; the same state as app.auth.p_2, which PGSManager.init initialises. */
package games;

import android.app.Application;

import app.auth.p_2;

public final class GamesSdkState {
    private GamesSdkState() {
    }

    public static void checkInitialized() {
        p_2.b();
    }

    public static Application getApplication() {
        return p_2.a();
    }
}
