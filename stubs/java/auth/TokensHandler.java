/* Stand-in for the VK ID SDK's renamed tokens handler (auth.TokensHandler, AAR-only). */
package auth;

import dispatchers.DispatcherSet;
import oauth.OAuthRequestFactory;
import storage.TokenStorage;

public class TokensHandler {
    public TokensHandler(OAuthRequestFactory requestFactory, TokenStorage tokenStorage, DispatcherSet dispatchers) {
    }
}
