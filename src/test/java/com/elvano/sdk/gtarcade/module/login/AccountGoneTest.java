/*
 * Checks what happens when the account saved by an earlier login has since been deleted on the
 * server. The next login call refuses it with a toast, opens the login menu without reporting
 * success, and forgets the account, so a later login neither verifies it again nor lists it.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AccountGoneTest {
    @Test
    public void aSavedAccountThatIsGoneIsForgottenAndTheLoginScreenOpens() throws Exception {
        Accounts.Account account = Accounts.create("gone@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        Screens.logIn("gone@mail.test", "secret12");
        // Deletion happens after the login, so the device still holds the saved account when login
        // is called; clearing the bridge log keeps the first success out of the counts below.
        Accounts.markDeleted(account, Accounts.COOLING_OFF_DAYS);
        JsbBridge.clear();

        // The auto-login answers 298: a toast tells why, and the login menu opens instead.
        PrinodorSdk.login();
        Screens.settle();
        Activity menu = Screens.open();
        assertEquals("account has been deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(menu), Screens.texts(menu).contains(Tools.getString(menu, "gta_use_gta_login")));
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());

        // The account and its session are forgotten: the next login neither verifies nor offers it.
        PrinodorSdk.login();
        Screens.settle();
        Activity next = Screens.open();
        assertFalse(Screens.texts(next), Screens.texts(next).contains("gone@mail.test"));
        // Exactly one verify request across both login calls shows the second one skipped it.
        assertEquals(1, Screens.requests("/sdk/v6/verify"));
    }
}
