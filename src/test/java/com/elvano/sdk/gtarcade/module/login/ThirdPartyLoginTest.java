/*
 * Drives the login menu that the game's login call opens, taps one provider button per test, and
 * judges the result from the stub server's recorded requests and the messages the bridge passed to
 * the game. loginMenu clears the shared request log and bridge queue before starting, so the
 * counts asserted later cover only that test. assertLoggedInThrough links the otherAuth request's
 * open_name and open_id to the stub account whose token must appear in the single success message.
 * The web login test adds a round trip: the redirect is delivered back to the login screen before
 * control returns to the menu.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.galratix.games.android.auth.standalone.DmmGamesStoreOptionalAuthActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Test
    public void facebookSignInLogsInThroughOtherAuth() throws Exception {
        Activity menu = loginMenu();
        Screens.tap(menu, Tools.getString(menu, "gta_use_facebook_login"));
        assertLoggedInThrough("facebook", menu);
    }

    @Test
    public void naverSignInLogsInWithTheNaverProfile() throws Exception {
        Activity menu = loginMenu();
        Screens.tap(menu, Tools.getString(menu, "gta_use_naver_login"));
        assertEquals(1, Screens.requests("/v1/nid/me"));
        assertLoggedInThrough("naver", menu);
    }

    @Test
    public void vkSignInLogsInThroughOtherAuth() throws Exception {
        Activity menu = loginMenu();
        Screens.tap(menu, Tools.getString(menu, "gta_use_vk_login"));
        assertLoggedInThrough("vk", menu);
    }

    @Test
    public void playGamesSignInLogsInWithTheServerAuthCode() throws Exception {
        Activity menu = loginMenu();
        Screens.tap(menu, Tools.getString(menu, "gta_use_pgs_login"));
        assertLoggedInThrough("googleplay", menu);
    }

    @Test
    public void dmmWebLoginPublishesTheSessionOnReturn() throws Exception {
        Activity menu = loginMenu();
        Screens.tap(menu, Tools.getString(menu, "gta_use_dmm_login"));
        // The login screen sends the player to the browser, whose login redirects back to it.
        Activity login = Screens.open();
        // The redirect URL comes from a fresh signup and login on the stub server and carries a
        // code; delivering it as a VIEW intent is how the browser's return reaches the screen.
        Screens.deliver(login, new Intent(Intent.ACTION_VIEW, Uri.parse(DmmGamesStoreOptionalAuthActivityTest.loginRedirect())));
        assertTrue(login.isFinishing());
        // Finishing alone is not enough: the code must also have been exchanged at the token
        // endpoint exactly once.
        assertEquals(1, Screens.requests("/connect/v1/token"));
        // Backs out to the menu so the shared assertions, which expect the menu to be finishing,
        // run against it.
        Screens.back(menu);
        assertLoggedInThrough("dmm", menu);
    }

    /** The login menu, opened by the game's login call. */
    private static Activity loginMenu() throws Exception {
        // Both logs are static and outlive a test, so clearing them first keeps the "one success,
        // zero failures" counts from picking up earlier runs.
        JsbBridge.clear();
        StubServer.RECEIVED.clear();
        Screens.start();
        PrinodorSdk.login();
        Screens.settle();
        return Screens.open();
    }

    /** The game got one login, with the token of the account made for the provider's user. */
    private static void assertLoggedInThrough(String openName, Activity menu) throws Exception {
        String openId = null;
        // If several otherAuth requests were recorded, the last one's open_id wins; if there were
        // none, openId stays null and the lookup key below becomes the provider name plus ":null".
        for (StubServer.Request request : StubServer.RECEIVED) {
            if (request.path.equals("/sdk/v6/otherAuth")) {
                assertEquals(openName, request.get("open_name"));
                openId = request.get("open_id");
            }
        }
        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        // The account key is open_name, a colon, then open_id, as the stub server stores it; the
        // message text doubles as the failure label so a mismatch shows what arrived.
        assertTrue(success.get(0), success.get(0).contains(Accounts.find(openName + ":" + openId).token));
        assertTrue(menu.isFinishing());
        // Settling after the menu finishes lets any late callback arrive, so a fail message sent
        // after the success is still caught by the zero check.
        Screens.settle();
        assertEquals(0, Screens.received("PRINODOR_LOGIN_FAIL").size());
    }
}
