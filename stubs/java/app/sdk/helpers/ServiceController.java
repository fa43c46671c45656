/* Stand-in for a renamed library internal (app.sdk.helpers.ServiceController): update(); unreached, so it does nothing. */
package app.sdk.helpers;

public class ServiceController {
    public void update() {
    }
}
