/** Stand-in for a renamed Play services internal (b8.ServiceClient): a connected client that hands out its service. */
package b8;

public interface ServiceClient extends ApiClient {
}
