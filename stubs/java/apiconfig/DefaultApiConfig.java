/* Stand-in for the VK ID SDK's renamed default API configuration (apiconfig.DefaultApiConfig, AAR-only). */
package apiconfig;

import android.content.Context;

public class DefaultApiConfig extends ApiConfig {
    public DefaultApiConfig(Context context) {
    }
}
