/** Stand-in for an androidx.webkit internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.core;

public final class WebViewFeatures {
    public static final Feature payloadFeature = new Feature();

    private WebViewFeatures() {
    }

    /** One WebView feature flag. */
    public static final class Feature {
        public boolean isSupportedByWebView() {
            return false;
        }
    }
}
