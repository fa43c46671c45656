/*
 * Walks the password reset from end to end. It goes from the login menu to the GTA form and on to
 * the forgot-password screen, where a code is mailed through the stub BindApi. It then moves to
 * the reset screen and finally logs in with the new password. A wrong code and a mismatched
 * password are each tried first to check their error toasts, then corrected. The stub Accounts
 * store must hold the MD5 of the new password.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BindApi;
import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ForgotpswModelNewTest {

    @Test
    public void aMailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        AppActivity game = AccountRun.start();
        // The account exists on the stub server with its old password before the reset begins.
        AccountRun.account("bob.smith@example.org", "oldpass1");
        // From the login menu to the account form, whose "Forgot password?" the config switches on.
        PrinodorSdk.login();
        SdkActivity menu = AccountRun.open(SdkActivity.class, "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        AccountRun.clickText(AccountRun.content(menu), Tools.getString(menu, "gta_use_gta_login"));
        SdkActivity form = AccountRun.open(SdkActivity.class, "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
        AccountRun.clickText(AccountRun.content(form), Tools.getString(form, "recover_password"));
        SdkActivity screen = AccountRun.open(SdkActivity.class, ForgotpswModelNew.class.getName());
        List<InputLayoutCommon> inputs = AccountRun.views(AccountRun.content(screen), InputLayoutCommon.class);
        inputs.get(0).setEditText("bob.smith@example.org");
        // The last TextView inside the code input is its send-code button; the assertion makes
        // sure the edit field was not picked by mistake.
        List<TextView> codeViews = AccountRun.views(inputs.get(1), TextView.class);
        TextView send = codeViews.get(codeViews.size() - 1);
        assertTrue(!(send instanceof EditText));
        send.performClick();
        // Waits until the stub server has recorded a code mailed to the address.
        assertTrue(AccountRun.until(() -> BindApi.mailedCode("bob.smith@example.org") != null));
        Button next = AccountRun.views(AccountRun.content(screen), Button.class).get(0);

        // A code that does not match the mailed one keeps the screen open and shows the wrong-code
        // toast.
        inputs.get(1).setEditText("000");
        next.performClick();
        assertTrue(AccountRun.until(() -> "verification code is wrong".equals(ShadowToast.getTextOfLatestToast())));

        inputs.get(1).setEditText(BindApi.mailedCode("bob.smith@example.org"));
        next.performClick();
        SdkActivity reset = AccountRun.open(SdkActivity.class, ResetPasswordModel.class.getName());
        // The forgot-password screen finishes once the reset screen opens.
        assertTrue(screen.isFinishing());
        List<InputLayoutCommon> passwords = AccountRun.views(AccountRun.content(reset), InputLayoutCommon.class);
        passwords.get(0).setEditText("newpass1");
        // The two passwords differ, so confirming shows the mismatch toast and the screen stays
        // open.
        passwords.get(1).setEditText("newpass2");
        Button confirm = AccountRun.views(AccountRun.content(reset), Button.class).get(0);
        confirm.performClick();
        assertEquals(Tools.getString(reset, "password_inconsistent"), ShadowToast.getTextOfLatestToast());

        Thread.sleep(2100); // the screen ignores a second tap within two seconds
        passwords.get(1).setEditText("newpass1");
        confirm.performClick();
        // With matching passwords the reset screen finishes, and the GTA login form opens again.
        assertTrue(AccountRun.until(reset::isFinishing));
        assertNotNull(AccountRun.open(SdkActivity.class, "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew"));
        assertEquals(Accounts.md5("newpass1"), Accounts.find("bob.smith@example.org").password);
        // Logging in with the new password succeeds against the updated stub account.
        AccountRun.gtaLogin(game, "bob.smith@example.org", "newpass1");
    }
}
