/* Stand-in for a renamed deep link SDK interface (app.deeplink.DeepLinkCallback): the deep link result. */
package app.deeplink;

public interface DeepLinkCallback {
    void onDeepLinkResult(int result);
}
