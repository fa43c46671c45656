/*
 * Pairs a web view activity with the kind number that JavascriptBridge switches on to choose its
 * action.
 */
package app.webbridge;

import com.galratix.games.android.webview.DmmGamesWebViewActivity;

public final class CommandTarget {

    public final int kind;
    public final DmmGamesWebViewActivity activity;

    public CommandTarget(DmmGamesWebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
