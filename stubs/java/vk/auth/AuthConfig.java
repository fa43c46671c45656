/* Stand-in for the VK ID SDK's renamed auth dependencies holder (vk.auth.AuthConfig, AAR-only): the session store, the device-id store and the API holder. */
package vk.auth;

import android.content.Context;

public class AuthConfig {
    public SessionStore sessionStore;
    public DeviceIdStore deviceIdStore;
    public Api api;

    public static class Api {
        public Object client;
    }

    public static class Session {
        public String accessToken;
        public String refreshToken;
    }

    public static class SessionStore {
        public Session session;

        public Session load() {
            return session;
        }
    }

    public static class Storage {
        public Context context;
    }

    public static class DeviceIdStore {
        public Storage storage;

        public String read() {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(storage.context).getString("__vk_device_id__", "");
        }
    }
}
