/* Stand-in for the Facebook SDK entry point (AAR-only): initialisation only keeps the application context. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** The API version path segment of dialog URIs (none here). */
    public static String d() {
        return "";
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /** The application context (renamed getter). */
    public static Context a() {
        return applicationContext;
    }

    /** The application id (none here). */
    public static String b() {
        return null;
    }

    /** The SDK's executor (none here). */
    public static java.util.concurrent.Executor c() {
        return null;
    }
}
