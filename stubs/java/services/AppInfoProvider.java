/* Stand-in for the VK ID SDK's renamed app-info provider (services.AppInfoProvider, AAR-only): built from the lazy API holder, client id and secret. */
package services;

import app.api.ApiHolder;
import dispatchers.DispatcherSet;
import kotlin.Lazy;

public class AppInfoProvider {
    public AppInfoProvider(Lazy<ApiHolder> api, String clientId, String clientSecret, DispatcherSet dispatchers) {
    }
}
