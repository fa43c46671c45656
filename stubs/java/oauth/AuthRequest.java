/* Stand-in for the VK ID SDK's renamed auth request (oauth.AuthRequest, AAR-only): the device id and the auth result (with its code) it carries. */
package oauth;

public class AuthRequest {
    public String deviceId;
    public AuthResult authResult;

    public static class AuthResult {
        public String code;
    }
}
