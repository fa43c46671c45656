/*
 * Follows a login to an account already marked deleted. Instead of logging in, the restore screen
 * opens, and its question-mark icon leads to the details screen and back. Pressing login there
 * restores the account through accountRestore and reports success with the account's token.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AccountRestoreTest {
    @Test
    public void aDeletedAccountIsRestoredFromTheRestoreScreenAndLogsIn() throws Exception {
        Accounts.Account account = Accounts.create("leaving@mail.test", Accounts.md5("secret12"), 1);
        Accounts.markDeleted(account);
        Screens.start();
        Screens.logIn("leaving@mail.test", "secret12");

        Activity restore = Screens.open();
        assertTrue(Screens.texts(restore), Screens.texts(restore).contains(Tools.getString(restore, "account_delete_ing")));
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());
        // The question mark beside the title opens the details; closing them comes back here.
        List<ImageView> icons = AccountRun.views(AccountRun.content(restore), ImageView.class);
        icons.get(icons.size() - 1).performClick();
        Activity details = Screens.open();
        assertTrue(Screens.texts(details), Screens.texts(details).contains(Tools.getString(details, "account_delete_details")));
        // After the details close, Screens.open picks up the restore screen started anew, and the
        // login tap goes to that instance rather than the earlier reference.
        AccountRun.close(details);
        Screens.settle();
        restore = Screens.open();
        Screens.tap(restore, Tools.getString(restore, "gta_login"));

        List<String> success = Screens.received("PRINODOR_LOGIN_SUCCESS");
        assertEquals(1, success.size());
        assertTrue(success.get(0), success.get(0).contains(account.token));
        assertFalse(account.deleted);
        assertEquals(1, Screens.requests("/sdk/v6/accountRestore"));
    }
}
