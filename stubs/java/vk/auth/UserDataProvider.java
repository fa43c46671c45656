/* Stand-in for the VK ID SDK's renamed user-data provider (vk.auth.UserDataProvider, AAR-only). */
package vk.auth;

import app.api.ApiHolder;
import credentials.ServiceCredentials;
import device.DeviceIdProvider;
import dispatchers.DispatcherSet;
import storage.TokenStorage;

public class UserDataProvider {
    public UserDataProvider(ApiHolder api, TokenStorage tokenStorage, DeviceIdProvider deviceIdProvider, ServiceCredentials credentials, DispatcherSet dispatchers) {
    }
}
