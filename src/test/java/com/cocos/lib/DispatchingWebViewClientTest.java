/*
 * Drives the game's CocosWebView and the DMM GAMES web view activity by calling the WebViewClient
 * each installs directly, without loading real pages. Script-facing events are read from
 * JsbBridge.received, and loads and headers from Robolectric's WebView shadow.
 */
package com.cocos.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.cocos.game.AppActivity;
import com.galratix.games.android.webview.DmmGamesWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchingWebViewClientTest {
    @Test
    public void gameWebViewReportsFinishedFailedAndScriptUrlsToTheScript() {
        Robolectric.buildActivity(AppActivity.class).setup();
        int tag = CocosWebViewHelper.createWebView();
        CocosWebViewHelper.setJavascriptInterfaceScheme(tag, "game");
        // Runs the work queued on the main looper before the view is looked up in webViews by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        CocosWebView view = CocosWebViewHelper.webViews.get(tag);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, "http://127.0.0.1/page");
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1/gone");
        // A url in the scheme set for this view returns true, so it is not loaded, and is reported
        // to the script as a js callback.
        assertTrue(client.shouldOverrideUrlLoading(view, "game://close"));
        shadowOf(Looper.getMainLooper()).idle();
        // Each event text is the event name, the view's tag and the url, separated by single
        // spaces.
        assertTrue(JsbBridge.received().contains("webViewDidFinishLoading " + tag + " http://127.0.0.1/page"));
        assertTrue(JsbBridge.received().contains("webViewDidFailLoading " + tag + " http://127.0.0.1/gone"));
        assertTrue(JsbBridge.received().contains("webViewJsCallback " + tag + " game://close"));
    }

    @Test
    public void gameWebViewLoadsHtmlStringAtItsBaseUrl() {
        Robolectric.buildActivity(AppActivity.class).setup();
        int tag = CocosWebViewHelper.createWebView();
        CocosWebViewHelper.loadHTMLString(tag, "<p>hi</p>", "http://127.0.0.1/base/");
        shadowOf(Looper.getMainLooper()).idle();
        CocosWebView view = CocosWebViewHelper.webViews.get(tag);
        // loadHTMLString reaches the view as loadDataWithBaseURL, with the data and base url
        // unchanged.
        assertEquals("<p>hi</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("http://127.0.0.1/base/", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void dmmWebViewShowsLoadingAndReloadsLinksWithTheAppHeaders() {
        // EXTRA_URL tells the activity which page to open. onPageStarted and onPageFinished then
        // switch loadingView between VISIBLE and GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DmmGamesWebViewActivity.class)
                .putExtra(DmmGamesWebViewActivity.EXTRA_URL, "https://games.example/sp/");
        DmmGamesWebViewActivity activity = Robolectric.buildActivity(DmmGamesWebViewActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://games.example/sp/", null);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        client.onPageFinished(activity.webView, "https://games.example/sp/");
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // Returning true means the client loads the link itself, with extra headers that name the
        // app; NATIVE_APP_TYPE starts with the activity's sdkVersion.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://games.example/next"));
        assertEquals("https://games.example/next", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("DMM-APP", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("SMARTPHONE_APP"));
        assertTrue(shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("NATIVE_APP_TYPE").startsWith("DMMSDK DMM GAMES Android SDK " + activity.sdkVersion + " Android "));
    }
}
