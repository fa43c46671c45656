/* Stand-in for the VK ID SDK's renamed OAuth request factory (oauth.OAuthRequestFactory, AAR-only). */
package oauth;

import app.api.ApiHolder;
import credentials.ServiceCredentials;
import device.DeviceIdProvider;
import dispatchers.DispatcherSet;

public class OAuthRequestFactory {
    public OAuthRequestFactory(ApiHolder api, DeviceIdProvider deviceIdProvider, ServiceCredentials credentials, DispatcherSet dispatchers) {
    }
}
