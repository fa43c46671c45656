/*
 * Drives DmmGamesWebViewActivity under Robolectric: each check opens a fresh screen on a fixed
 * URL, reaches the object it registered as its JavaScript interface, and checks what page commands
 * and the error page's buttons do to the result code, the finishing state and the web view's
 * reload count. Building a new activity per case keeps the result set by one command from being
 * read by the next.
 */
package com.galratix.games.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wgame.resqrush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.webbridge.JavascriptBridge;

@RunWith(RobolectricTestRunner.class)
public class DmmGamesWebViewActivityTest {

    /**
     * Builds the screen with the URL extra and runs it through setup(); the check that this URL
     * was the last one loaded fails early if the extra is not passed to the web view.
     */
    private DmmGamesWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DmmGamesWebViewActivity.class)
                .putExtra(DmmGamesWebViewActivity.EXTRA_URL, "https://games.example/sp/");
        DmmGamesWebViewActivity activity = Robolectric.buildActivity(DmmGamesWebViewActivity.class, intent).setup().get();
        assertEquals("https://games.example/sp/", shadowOf(activity.webView).getLastLoadedUrl());
        return activity;
    }

    /**
     * Looks the bridge up by the same interface name the activity uses, so the cast fails if that
     * name is bound to another type.
     */
    private static JavascriptBridge bridge(DmmGamesWebViewActivity activity) {
        return (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface(DmmGamesWebViewActivity.JS_INTERFACE);
    }

    @Test
    public void pageCommandsSetTheResultAndFinish() {
        DmmGamesWebViewActivity ok = open();
        bridge(ok).executeCommand("finish", "{\"response_code\":\"ok\",\"order\":7}");
        ShadowActivity shadow = shadowOf(ok);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The page sends the order as the JSON number 7, and the test expects it back as the
        // string "7.0".
        assertEquals("7.0", shadow.getResultIntent().getStringExtra("order"));
        assertTrue(ok.isFinishing());

        DmmGamesWebViewActivity error = open();
        bridge(error).executeCommand("finish", "{\"response_code\":\"error\"}");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(error).getResultCode());

        DmmGamesWebViewActivity exit = open();
        // An exit_code with no response_code still ends with RESULT_OK.
        bridge(exit).executeCommand("finish", "{\"exit_code\":\"0\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());

        DmmGamesWebViewActivity user = open();
        bridge(user).executeCommand("user_id", "{\"user_id\":\"123\"}");
        // The reload is expected only after the main looper is idled, so the user_id command posts
        // it rather than reloading inline; exactly one reload must follow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(user.webView).getReloadInvocations());
    }

    @Test
    public void closeAndRetryButtons() {
        DmmGamesWebViewActivity activity = open();
        View errorPage = activity.findViewById(R.id.web_view_error_page);
        // The error page is made visible by hand, since no load fails here; retry must hide it and
        // reload once.
        errorPage.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.web_view_retry).performClick();
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        activity.findViewById(R.id.web_view_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
