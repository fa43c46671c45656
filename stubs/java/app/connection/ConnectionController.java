/** Stand-in for a consentmanager CMP internal (renamed): the DI graph's connection controller; plain. */
package app.connection;

public class ConnectionController {
    public ConnectionController(Object componentContainer, Object sessionManager, Object service, int kind) {
    }
}
