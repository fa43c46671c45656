/** Stand-in for a renamed Play services internal (r8.ServiceClientImpl): a connected client; plain, no service is bound here. */
package r8;

public class ServiceClientImpl implements b8.ServiceClient {
    @Override
    public Object getService() {
        return null;
    }
}
