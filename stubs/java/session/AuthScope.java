/* Stand-in for the VK ID SDK's renamed auth scope (session.AuthScope, AAR-only). */
package session;

public class AuthScope {
}
