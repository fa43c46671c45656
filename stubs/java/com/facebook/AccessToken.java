/* Stand-in for the Facebook SDK's access token (AAR-only): the token string and user id of the signed-in user, and the current token. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    /** The current token, or null when signed out. */
    public static synchronized AccessToken c() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** The token string. */
    public String l() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
