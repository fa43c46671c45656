/*
 * Reads the current user id and access token from the shared login client on every call, so each
 * getter returns null until a client has been set.
 */
package auth;

import app.auth.AuthHolder;

/** The logged-in web-login user, read from the shared SDK. */
public final class AuthState {
    public static final Session session = new Session();

    private AuthState() {
    }

    public static final class Session {
        public String getUserId() {
            return AuthHolder.client == null ? null : AuthHolder.client.getUserId();
        }

        public String getAccessToken() {
            return AuthHolder.client == null ? null : AuthHolder.client.getAccessToken();
        }
    }
}
