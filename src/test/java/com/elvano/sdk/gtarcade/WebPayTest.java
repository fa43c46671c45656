/*
 * Checks that webPay opens nothing without a logged-in account, and that once one is set it opens
 * the pay page in the SDK's WebActivity. openFeaturePage, given the same item, sends a VIEW intent
 * to the stub server's /mpay/sdk/index page. Robolectric's record of started activities is drained
 * after startup, so each later read sees only what the last call started.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPayTest {
    /**
     * The item JSON both routes receive: product id, price as a string, and product name.
     */
    private static final String ITEM = "{\"productId\":\"gem_1\",\"price\":\"0.99\",\"productName\":\"Gems\"}";

    @Test
    public void webPayOpensThePayPageInTheAppAndTheFeaturePageInTheBrowser() throws Exception {
        StubServer.start();
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Start.settle();
        // Drains what startup opened, so the null check below is not fooled by an earlier screen.
        while (shadowOf(game.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened
        }
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "webPay", ITEM, false);
        Start.settle();
        assertNull("no pay page without a logged-in account", shadowOf(game.getApplication()).getNextStartedActivity());

        // An account is built by hand and set as the login account instead of logging in; only its
        // username is set.
        Account account = new Account();
        account.setUsername("player@example.org");
        SdkConfig.getInstance().setLoginAccount(account);
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "webPay", ITEM, false);
        Start.settle();
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "openFeaturePage", ITEM, false);
        Start.settle();
        Intent browser = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser URL begins with the stub server's base URL and the feature path, followed by
        // a query string.
        assertTrue(browser.getDataString(), browser.getDataString().startsWith(StubServer.baseUrl() + "/mpay/sdk/index?"));
    }
}
