/*
 * With the server's activation-code switch on and one accepted code, a fresh account's login stops
 * on the activation screen. A wrong code shows the error toast and keeps the screen open without a
 * login event. The accepted code finishes the screen and reports success with the account's token.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {
    @Test
    public void withTheSwitchOnANewAccountLogsInOnlyWithAGoodCode() throws Exception {
        // System properties set before Screens.start configure the StubServer for this run:
        // activation required, with WELCOME-2024 in its list of valid codes.
        System.setProperty("stubserver.useActivationCode", "1");
        System.setProperty("stubserver.activationCodes", "WELCOME-2024");
        Accounts.create("newcomer@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        Screens.logIn("newcomer@mail.test", "secret12");

        Activity code = Screens.open();
        assertTrue(Screens.texts(code), Screens.texts(code).contains(Tools.getString(code, "activate_now")));
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());
        // Index 0 is the first visible EditText on the screen, the code input; the second try
        // overwrites the same field.
        Screens.type(code, 0, "GUESSED-CODE");
        Screens.tap(code, Tools.getString(code, "activate_now"));
        assertEquals(Tools.getString(code, "activation_code_error"), ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());

        Screens.type(code, 0, "WELCOME-2024");
        Screens.tap(code, Tools.getString(code, "activate_now"));
        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains(Accounts.find("newcomer@mail.test").token));
        assertTrue(code.isFinishing());
    }
}
