/* Stand-in for the VK ID SDK's renamed service credentials type (credentials.ServiceCredentials, AAR-only). */
package credentials;

public class ServiceCredentials {
    public String clientId;
    public String clientSecret;
    public String redirectUri;

    public ServiceCredentials() {
    }

    public ServiceCredentials(String clientId, String clientSecret, String redirectUri) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUri = redirectUri;
    }
}
