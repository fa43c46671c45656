/* Stand-in for a renamed ad SDK listener (app.listener.ResultListener): an ad loaded. */
package app.listener;

public interface ResultListener {
    void onAdLoaded();
}
