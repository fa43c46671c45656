/* Stand-in for a renamed Play services client (app.remote.RemoteClient): gives its connected service. */
package app.remote;

public interface RemoteClient {
    Object getService();
}
