/** Stand-in for an AdColony internal (renamed): the controller's file-system module; called members only. */
package ads.webview;

public class FileSystemModule {
    public Object lock;
}
