/*
 * Checks the plain success path. A registered user logs in through the menu and form, and the game
 * gets one success event carrying the account's token. The form finishes, and no failure event
 * follows even after settling.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class GtaLoginTest {
    @Test
    public void aRegisteredUserLogsInAndTheGameGetsTheTicket() throws Exception {
        Accounts.create("player@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        Activity form = Screens.logIn("player@mail.test", "secret12");

        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains(Accounts.find("player@mail.test").token));
        assertTrue(form.isFinishing());
        // Settling again gives any late failure event time to arrive before the count is checked.
        Screens.settle();
        assertEquals(0, Screens.received("PRINODOR_LOGIN_FAIL").size());
    }
}
