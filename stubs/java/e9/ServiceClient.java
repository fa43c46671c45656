/** Stand-in for a renamed Play services internal (e9.ServiceClient). */
package e9;

public interface ServiceClient extends b8.ApiClient {
}
