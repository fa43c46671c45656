package app.auth;

import com.galratix.android.lib.auth.DMMAuthSDK;

/** The web-login SDK the store screens share; set when DmmGamesStoreOptionalAuthActivity starts. */
public final class AuthHolder {
    public static DMMAuthSDK client;

    private AuthHolder() {
    }
}
