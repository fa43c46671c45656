/* Stand-in for the VK ID SDK's renamed auth store (session.AuthStore, AAR-only): the device-id store and the PKCE store (each with its Context), the client config and the API holder. */
package session;

import android.content.Context;

import vk.auth.AuthConfig;

public class AuthStore {
    public AuthConfig.DeviceIdStore deviceIdStore;
    public PkceStore pkceStore;
    public ClientConfig clientConfig;
    public AuthConfig.Api api;

    public static class ClientConfig {
        public String clientId;
        public String redirectUri;
    }

    public static class PkceStore {
        public Context context;
    }
}
