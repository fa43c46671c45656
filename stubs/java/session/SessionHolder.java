/* Stand-in for the VK ID SDK's renamed session holder (session.SessionHolder, AAR-only): its session store. */
package session;

import vk.auth.AuthConfig;

public class SessionHolder {
    public AuthConfig.SessionStore sessionStore;

    public SessionHolder() {
    }

    /** The VK ID service locator's holder of one kind; keeps nothing. */
    public SessionHolder(int kind) {
    }
}
