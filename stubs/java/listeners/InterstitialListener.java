/* Stand-in for the AdColony SDK's interstitial listener (renamed listeners.InterstitialListener, outside SDK, not rebuilt): called members only. */
package listeners;

public interface InterstitialListener {
    void handle(Object interstitial);

    default void onNotFilled(Object zone) {
    }
}
