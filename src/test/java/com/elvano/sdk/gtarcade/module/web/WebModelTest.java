/*
 * Starts the app against the stub server, drains the screens its start opened, then calls three
 * SDK entry points that open web pages and checks the URL each one loads. openedPage takes the
 * next started intent, checks that it targets WebActivity, builds that activity from it and reads
 * the last URL its WebView loaded, found by findWebView's depth-first search. Each call is
 * followed by Start.settle so its intent is queued before openedPage reads it.
 */
package com.elvano.sdk.gtarcade.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebModelTest {
    private Activity activity;

    @Test
    public void customerServiceAndAgreementsOpenInTheWebScreen() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Start.settle();
        // The empty body is the point: each call consumes one queued intent, so the loop drains
        // startup's screens and the next read returns the page opened by an SDK call.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened
        }
        assertTrue(PrinodorSdk.isHasAiHelp());
        // Support needs a logged-in account, so one with just a username is set directly in the
        // config.
        Account account = new Account();
        account.setUsername("player@example.org");
        SdkConfig.getInstance().setLoginAccount(account);
        PrinodorSdk.openAiHelp("1.0", "1.0", "s1", "Server 1", "1001", "Hero");
        Start.settle();
        String page = openedPage();
        // Only the prefix is fixed: the support URL carries further parameters after the trailing
        // "&", and the full page URL is the failure label.
        assertTrue(page, page.startsWith(StubServer.baseUrl() + "/agreement/support?app_id=1001&lang=en&"));
        PrinodorSdk.openUserService();
        Start.settle();
        // The terms and third-party pages carry only app_id and lang, so their URLs are compared
        // in full.
        assertEquals(StubServer.baseUrl() + "/agreement/terms?app_id=1001&lang=en", openedPage());
        PrinodorSdk.openThirdAgreement();
        Start.settle();
        assertEquals(StubServer.baseUrl() + "/agreement/third-party?app_id=1001&lang=en", openedPage());
    }

    /** The page that the web screen the app opened last shows. */
    private String openedPage() {
        // Consumes the next queued intent; if the SDK call opened nothing, it is null and
        // getComponent throws.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Returns the first WebView met in depth-first, child-index order, or null when the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
