// Stand-in for the attribution library's renamed handler as AdJustImplAd sees it (an outside SDK,
// not rebuilt): only its executor.
package tracking;

import ads.webview.SingleThreadScheduler;

public class Dispatcher {
    public SingleThreadScheduler executor;
}
