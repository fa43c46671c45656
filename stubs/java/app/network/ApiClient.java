/* Stand-in for the VK ID SDK's API client under its renamed name (app.network.ApiClient, AAR-only): the type ApiHolder holds. */
package app.network;

public class ApiClient {
}
