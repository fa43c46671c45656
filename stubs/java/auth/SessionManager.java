/* Stand-in for the VK ID SDK's renamed auth session manager (auth.SessionManager, AAR-only): takes the PKCE generator, prefs store and credentials as unresolved Lazy holders. */
package auth;

import android.content.Context;
import credentials.ServiceCredentials;
import kotlin.Lazy;
import prefs.PrefsStore;
import state.StateGenerator;

public class SessionManager {
    public SessionManager(Context context, Lazy<?> pkceGenerator, Lazy<PrefsStore> prefsStore, Lazy<ServiceCredentials> serviceCredentials, StateGenerator stateGenerator) {
    }
}
