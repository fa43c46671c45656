/** Stand-in for an AdColony SDK internal (renamed ql.JsonUtil2, outside SDK, not rebuilt): parses a message string; plain. */
package ql;

import ads.webview.JsonMessage;

public final class JsonUtil2 {
    private JsonUtil2() {
    }

    public static JsonMessage parse(String text, String fallback) {
        return new JsonMessage();
    }
}
