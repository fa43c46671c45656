/* Stand-in for the AdColony SDK's interstitial listener (renamed callbacks.InterstitialListener, outside SDK, not rebuilt): called members only. */
package callbacks;

import ads.webview.InterstitialHolder;

public interface InterstitialListener {
    void onOpened(InterstitialHolder interstitial);

    void onClosed(InterstitialHolder interstitial);
}
