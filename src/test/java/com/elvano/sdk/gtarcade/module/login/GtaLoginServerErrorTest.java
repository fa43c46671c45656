/*
 * Checks that an HTTP 500 from the login endpoint fails the login: one request is made, the game
 * gets a failure event and no success, and the form stays open for another try.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GtaLoginServerErrorTest {
    @Test
    public void aServerErrorFailsTheLoginAndTheGameHearsOfIt() throws Exception {
        Accounts.create("unlucky@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        // Routed after start, so init has already gone through and only the login call gets the
        // error reply.
        StubServer.route("/sdk/v7/login", req -> new StubServer.Reply(500, "{\"status\":500,\"desc\":\"down\"}"));
        Activity form = Screens.logIn("unlucky@mail.test", "secret12");

        assertEquals(1, Screens.requests("/sdk/v7/login"));
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());
        assertEquals(1, Screens.received("PRINODOR_LOGIN_FAIL").size());
        assertEquals(false, form.isFinishing());
    }
}
