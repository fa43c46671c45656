/** Stand-in for a renamed AdColony internal (on-device training result); plain. */
package ads.webview;

public class OdtResult {
    public JsonMessage toJson() {
        return new JsonMessage();
    }
}
