/* Stand-in for the VK ID SDK's renamed token refresher (refresh.TokenRefresher, AAR-only). */
package refresh;

public class TokenRefresher {
}
