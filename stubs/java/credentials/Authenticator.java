/* Stand-in for the VK ID SDK's renamed authenticator (credentials.Authenticator, AAR-only). */
package credentials;

import events.EventLogger;
import services.ServicesProvider;

public class Authenticator {
    public Authenticator(Object packageManagerHolder, ServicesProvider servicesProvider, EventLogger eventLogger) {
    }
}
