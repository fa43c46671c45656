/* Stand-in for the VK ID SDK's renamed service credentials type (credentials.ServiceCredentials, AAR-only). */
package credentials;

public class ServiceCredentials {
}
