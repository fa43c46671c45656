/*
 * Runs the register screen against the stub server in three stages: local validation failures,
 * each shown as a toast with no register request sent; a name the server already holds, which is
 * refused while the screen stays open; and a new name whose registration ends in a login success
 * message to the game. register fills the form's two fields and clicks the first Button in the
 * button row, and sent scans the shared request log. The second test only checks that the
 * quick-login link closes the register screen.
 */
package com.elvano.sdk.gtarcade.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterModelNewTest {

    @Test
    public void registerChecksTheFieldsAndTakenNamesThenTheNewAccountLogsIn() throws Exception {
        AppActivity game = AccountRun.start();
        // Creates this account on the stub server up front so registering the same name later is
        // refused by the server rather than by the form.
        AccountRun.account("taken@example.com", "secret1");
        PrinodorSdk.login();
        // The login screen's register entry.
        UiManager.getInstance().register(game, "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        SdkActivity screen = AccountRun.open(SdkActivity.class, RegisterModelNew.class.getName());
        CenterScrollViewLayout form = ((RegisterLayout) AccountRun.content(screen)).mCenterScrollViewLayout;

        // The three bad inputs trip one rule each, in order: an empty name, a three-character
        // password, then a valid pair with the agreement unticked; each toast text shows which
        // rule fired.
        register(form, "", "secret1");
        assertEquals(Tools.getString(screen, "gta_account_error"), ShadowToast.getTextOfLatestToast());
        register(form, "new@example.com", "123");
        assertEquals(Tools.getString(screen, "gta_password_error"), ShadowToast.getTextOfLatestToast());
        register(form, "new@example.com", "secret1");
        assertEquals(Tools.getString(screen, "gta_agreen_protocal"), ShadowToast.getTextOfLatestToast());
        // None of the three rejected attempts reached the server.
        assertFalse(sent("/sdk/v6/register"));

        // With the agreement ticked the form passes its local checks, so the next attempt is the
        // first that is sent.
        form.mProtocalLayout.setChecked(true);
        register(form, "taken@example.com", "secret1");
        // The refusal text comes from the server's reply, which arrives on another thread, so
        // until polls for the toast instead of reading it once.
        assertTrue(AccountRun.until(() -> "account already exists".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        Thread.sleep(2100); // the screen ignores a second tap within two seconds
        register(form, "new@example.com", "secret1");
        // await blocks until the bridge carries a login success message and returns its text,
        // which must begin with the message name.
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRegisterScreenLinksBackToLogin() throws Exception {
        AppActivity game = AccountRun.start();
        PrinodorSdk.login();
        UiManager.getInstance().register(game, "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        SdkActivity screen = AccountRun.open(SdkActivity.class, RegisterModelNew.class.getName());
        // The quick-login text is matched among the screen's views and clicked, which should close
        // the register screen.
        AccountRun.clickText(AccountRun.content(screen), Tools.getString(screen, "quick_login"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Overwrites both fields on every call, so one form serves all attempts; the click sees only
     * the values set here.
     */
    private static void register(CenterScrollViewLayout form, String name, String password) {
        form.mAccountLayout.setEditText(name);
        form.mPasswordLayout.setEditText(password);
        AccountRun.views(form.mBtnLayout, Button.class).get(0).performClick();
    }

    private static boolean sent(String path) {
        // The scan holds the list's lock because the list is shared with the stub server, which
        // adds to it while the test runs.
        synchronized (StubServer.RECEIVED) {
            return StubServer.RECEIVED.stream().anyMatch(r -> r.path.equals(path));
        }
    }
}
