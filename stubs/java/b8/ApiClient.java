/** Stand-in for a renamed Play services internal (b8.ApiClient): a client that hands out its service. */
package b8;

public interface ApiClient {
    Object getService();
}
