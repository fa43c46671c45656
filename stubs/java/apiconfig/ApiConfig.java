/* Stand-in for the VK ID SDK's renamed API configuration (apiconfig.ApiConfig, AAR-only): the API client config the API holder wraps. */
package apiconfig;

public class ApiConfig extends app.network.ApiClient {
}
