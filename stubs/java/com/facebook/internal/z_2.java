/* Stand-in for the Facebook SDK's renamed app-settings manager (com.facebook.internal.z_2): no settings are fetched, so k gives null. */
package com.facebook.internal;

public final class z_2 {
    public static final class Settings {
        public boolean a;
    }

    private z_2() {
    }

    public static Settings k(String applicationId, boolean forceRequery) {
        return null;
    }
}
