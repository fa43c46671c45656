/* Stand-in for the Play Games SDK's initialiser under its renamed name (AAR-only): keeps the application. */
package app.auth;

import android.app.Application;
import android.content.Context;

public final class p_2 {
    private static Application application;

    private p_2() {
    }

    /** Initialises the SDK. */
    public static synchronized void c(Context context) {
        application = (Application) context.getApplicationContext();
    }

    /** Checks that the SDK is initialised; the stand-in lets an uninitialised one go on. */
    public static void b() {
    }

    /** The application given at initialisation. */
    public static synchronized Application a() {
        return application;
    }
}
