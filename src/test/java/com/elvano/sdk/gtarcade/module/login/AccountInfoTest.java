package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.sdk.PrinodorSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    @Test
    public void accountInfoFailsWithNoOneLoggedInAndThenGivesTheAccount() throws Exception {
        Accounts.create("known@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        PrinodorSdk.getAccountInfo(false);
        Screens.settle();
        assertEquals(1, Screens.received("PRINODOR_ACCOUNT_INFO_FAILTED").size());

        // The bridge log is not cleared between the calls, so the counts are told apart by event
        // name alone.
        Screens.logIn("known@mail.test", "secret12");
        PrinodorSdk.getAccountInfo(false);
        Screens.settle();
        List<String> info = Screens.received("PRINODOR_ACCOUNT_INFO_SUCCESS");
        assertEquals(1, info.size());
        assertTrue(info.get(0), info.get(0).contains("known@mail.test")
                && info.get(0).contains(Accounts.find("known@mail.test").uuid));
    }
}
