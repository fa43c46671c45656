/* Stand-in for the VK ID SDK's renamed auth flow coordinator (auth.AuthFlowCoordinator, AAR-only). */
package auth;

import app.api.ApiHolder;
import app.dispatch.MultiFacetAdapter;
import credentials.ServiceCredentials;
import device.DeviceIdProvider;
import dispatchers.DispatcherSet;
import prefs.PrefsStore;
import storage.TokenStorage;
import vk.auth.UserDataProvider;

public class AuthFlowCoordinator {
    /**
     * Ignores every argument; the SDK's coordinator keeps them for its flow.
     */
    public AuthFlowCoordinator(DispatcherSet dispatchers, MultiFacetAdapter listeners, DeviceIdProvider deviceIdProvider, PrefsStore prefsStore,
            ServiceCredentials credentials, ApiHolder api, TokensHandler tokensHandler, UserDataProvider userDataProvider, TokenStorage tokenStorage) {
    }
}
