/* Stand-in for a renamed Google Play services base client: a connected client that hands out its service proxy. */
package app.common;

public abstract class BaseServiceClient {
    public abstract Object getService();
}
