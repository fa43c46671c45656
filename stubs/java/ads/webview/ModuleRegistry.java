/** Stand-in for an AdColony internal (renamed): the registry of JS modules; plain. */
package ads.webview;

public class ModuleRegistry {
    public void removeModule(int moduleId) {
    }
}
