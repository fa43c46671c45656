package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.common.util.Tools;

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
        Screens.start();
        PrinodorSdk.login();
        Screens.settle();
        Activity menu = Screens.open();
        Screens.tap(menu, Tools.getString(menu, "gta_use_facebook_login"));

        String openId = null;
        for (StubServer.Request request : StubServer.RECEIVED) {
            if (request.path.equals("/sdk/v6/otherAuth")) {
                assertEquals("facebook", request.get("open_name"));
                openId = request.get("open_id");
            }
        }
        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains(Accounts.find("facebook:" + openId).token));
        assertTrue(menu.isFinishing());
        Screens.settle();
        assertEquals(0, Screens.received("PRINODOR_LOGIN_FAIL").size());
    }
}
