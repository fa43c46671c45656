/** Stand-in for a consentmanager CMP internal (renamed): the DI graph's session factory; plain. */
package app.session;

import app.consent2.ContextFactory;
import app.scope.ScopeHelper;

public class SessionFactory {
    public SessionFactory(ContextFactory contextFactory, Object sessionProvider, ScopeHelper scopeHelper, int kind) {
    }
}
