/*
 * Checks the saved-login path. After one form login, calling login again goes through a single
 * verify request and reports success with a new token. After logging out and confirming, login
 * shows the account history listing the saved account, and adding a new account leads to the login
 * menu.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @Test
    public void theSavedAccountLogsInAgainThroughVerifyAndCanBeSwitched() throws Exception {
        Accounts.create("saved@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        Screens.logIn("saved@mail.test", "secret12");
        String firstToken = Accounts.find("saved@mail.test").token;
        // Clearing the bridge log drops the first login's success, so the count below sees only
        // the automatic login.
        JsbBridge.clear();

        PrinodorSdk.login();
        Screens.settle();
        assertEquals(1, Screens.requests("/sdk/v6/verify"));
        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        String token = Accounts.find("saved@mail.test").token;
        // The token is read again from Accounts after verify and must differ from the first, so
        // the success line carries the refreshed token.
        assertTrue(success.get(0), success.get(0).contains(token) && !token.equals(firstToken));

        PrinodorSdk.logout();
        Screens.settle();
        Activity confirm = Screens.open();
        Screens.tap(confirm, Tools.getString(confirm, "gta_ok"));
        PrinodorSdk.login();
        Screens.settle();
        Activity history = Screens.open();
        assertTrue(Screens.texts(history), Screens.texts(history).contains("saved@mail.test"));
        Screens.tap(history, Tools.getString(history, "add_new_account"));
        Activity menu = Screens.open();
        assertTrue(Screens.texts(menu), Screens.texts(menu).contains(Tools.getString(menu, "gta_use_gta_login")));
    }
}
