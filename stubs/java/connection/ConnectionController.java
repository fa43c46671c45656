/* Stand-in for a renamed library internal (connection.ConnectionController, AAR-only): the Handler its work is posted to. */
package connection;

public class ConnectionController {
    public Object handler;

    public void reconnect() {
    }
}
