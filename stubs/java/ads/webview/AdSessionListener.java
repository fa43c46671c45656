/** Stand-in for a renamed AdColony internal (ad session listener) that the merged handler implements; no member is called. */
package ads.webview;

public interface AdSessionListener {
}
