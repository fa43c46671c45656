/* Stand-in for the VK ID SDK's renamed session (session.AuthSession, AAR-only): tokens, user, expiry (ms, -1 for none) and scopes. */
package session;

import java.util.Set;

public class AuthSession {
    public final String accessToken;
    public final String refreshToken;
    public final long userId;
    public final long expiryMs;
    public final AuthScope scope;
    public final Set<String> scopes;

    public AuthSession(String accessToken, String refreshToken, long userId, long expiryMs, AuthScope scope, Set<String> scopes) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userId = userId;
        this.expiryMs = expiryMs;
        this.scope = scope;
        this.scopes = scopes;
    }
}
