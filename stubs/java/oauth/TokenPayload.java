/* Stand-in for the VK ID SDK's renamed token reply (oauth.TokenPayload, AAR-only). */
package oauth;

public class TokenPayload {
    public String accessToken = "";
    public String refreshToken = "";
    public long userId;
    public long expiresIn;
}
