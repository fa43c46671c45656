/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.webview;

public class LoadRequest {
    public Object cache;
    public Object adRequest;
    public Object ad;
}
