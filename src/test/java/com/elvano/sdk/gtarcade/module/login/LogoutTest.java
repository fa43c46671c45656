/*
 * Checks that logout asks for confirmation. Once confirmed, it tells the game with one logout
 * event and empties the saved sessionId preference that the login had filled.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void logoutAfterTheConfirmClearsTheSavedLoginAndTellsTheGame() throws Exception {
        Accounts.create("leaver@mail.test", Accounts.md5("secret12"), 1);
        Activity game = Screens.start();
        Screens.logIn("leaver@mail.test", "secret12");
        // The saved session is checked first, so the empty value after logout shows it was cleared
        // rather than never written.
        assertTrue(PreferenceTools.getString(game, "sessionId").length() > 0);

        PrinodorSdk.logout();
        Screens.settle();
        Activity confirm = Screens.open();
        Screens.tap(confirm, Tools.getString(confirm, "gta_ok"));

        assertEquals(1, Screens.received("PRINODOR_LOGOUT_SUCCESS").size());
        assertEquals("", PreferenceTools.getString(game, "sessionId"));
    }
}
