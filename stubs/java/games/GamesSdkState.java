/* Stand-in for a renamed Play Games SDK name of PlayGamesSdk's state checks. */
package games;

import android.app.Application;

import app.auth.PlayGamesSdk;

public final class GamesSdkState {
    private GamesSdkState() {
    }

    public static void checkInitialized() {
        PlayGamesSdk.checkInitialized();
    }

    public static Application getApplication() {
        return PlayGamesSdk.getApplication();
    }
}
