/*
 * Checks that GuestSingleLogin registers one guest with the server and then logs it in, the game
 * receiving one success event with that guest's token.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.sdk.PrinodorSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @Test
    public void guestSingleLoginRegistersAGuestAndLogsItIn() throws Exception {
        Screens.start();
        PrinodorSdk.GuestSingleLogin();
        Screens.settle();

        assertEquals(1, Screens.requests("/sdk/v6/register"));
        String guest = null;
        // The guest's name is only known from the tLogin request the SDK sent, so it is read from
        // the StubServer's log and used to look up the expected token.
        for (StubServer.Request request : StubServer.RECEIVED) {
            if (request.path.equals("/sdk/v6/tLogin")) {
                guest = request.get("username");
            }
        }
        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains(Accounts.find(guest).token));
    }
}
