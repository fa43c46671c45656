/* Stand-in for the renamed Play Games SDK client factory: one games client per process. */
package app.auth;

import android.app.Application;

public final class ClientFactory {
    private static n_2 client;

    private ClientFactory() {
    }

    public static synchronized n_2 create(Application application) {
        if (client == null) {
            client = new n_2(application);
        }
        return client;
    }
}
