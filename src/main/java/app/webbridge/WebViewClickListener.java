/*
 * Handles clicks for the web view activity according to the action number given at construction.
 * Action 0 cancels: it sets RESULT_CANCELED and finishes the activity. Any other action hides the
 * error page, clears the web view and reloads it. The default branch first returns when the web
 * view is null.
 */
package app.webbridge;

import android.app.Activity;
import android.view.View;

import com.galratix.games.android.webview.DmmGamesWebViewActivity;
import com.wgame.resqrush.R;

public final class WebViewClickListener implements View.OnClickListener {

    /**
     * 0 closes the activity; 1 and any other value retry the page load.
     */
    public final int action;
    public final DmmGamesWebViewActivity activity;


    public WebViewClickListener(DmmGamesWebViewActivity dmmGamesWebViewActivity, int action) {
        this.action = action;
        this.activity = dmmGamesWebViewActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {
                Activity activity = this.activity;
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 1: {
                DmmGamesWebViewActivity webViewActivity = this.activity;
                // 8 is View.GONE, so the error overlay no longer covers the reloaded page.
                webViewActivity.findViewById(R.id.web_view_error_page).setVisibility(8);
                try {
                    // A failure while clearing is printed and ignored, so the reload below still
                    // runs.
                    webViewActivity.webView.clearView();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                webViewActivity.webView.reload();
                return;
            }
            default: {
                DmmGamesWebViewActivity webViewActivity = this.activity;
                // Only this branch checks for a missing web view; action 1 uses it without a null
                // check.
                if (webViewActivity.webView == null) {
                    return;
                }
                webViewActivity.findViewById(R.id.web_view_error_page).setVisibility(8);
                try {
                    webViewActivity.webView.clearView();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                webViewActivity.webView.reload();
                return;
            }
        }
    }
}
