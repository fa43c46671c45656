/*
 * Single-method sink; DeferredTask hands it FeatureVectors or null.
 */
package ads.webview;

public interface ResultCallback {
    void onResult(Object obj);
}
