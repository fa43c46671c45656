/*
 * Exercises the bind features of SdkManager for a logged-in GTA account and for a guest. The first
 * test fires three queries whose callbacks append to one list and waits until all three have
 * answered. It then binds an email through the email screen and the code screen, using the code
 * the stub BindApi recorded as mailed. Finally isBindEmail must report the new address. The second
 * test shows that a guest asking to bind an email is first sent to the upgrade tip, then to the
 * upgrade form.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.cocos.game.AppActivity;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel;
import com.cocos.game.sdk.PrinodorSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BindApi;

@RunWith(RobolectricTestRunner.class)
public class BindManagerTest {

    @Test
    public void linkStatusUserNameAndEmailBindOfALoggedInAccount() throws Exception {
        AppActivity game = AccountRun.start();
        AccountRun.account("binder@example.com", "secret1");
        AccountRun.gtaLogin(game, "binder@example.com", "secret1");
        SdkManager sdk = SdkManager.getInstance();
        List<String> answers = new ArrayList<>();

        sdk.queryLinkStatus(game, new LinkStatusCallback() {
            @Override
            public void onSuccess(String result) {
                answers.add(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed " + code);
            }
        });
        sdk.queryGTaUserName(game, (code, desc, name) -> answers.add(code + " " + name));
        sdk.isBindEmail(game, (bound, content) -> answers.add("bound " + bound));
        // The three callbacks can arrive in any order, so the test waits for three lines and then
        // picks each one by its content.
        assertTrue(AccountRun.until(() -> answers.size() == 3));
        // The link status result is the only line that starts with "{".
        JSONObject links = new JSONObject(answers.stream().filter(a -> a.startsWith("{")).findFirst().get());
        // gta is "1" because the account logged in through GTA, and facebook is "0" because
        // nothing was linked there.
        assertEquals("1", links.getString("gta"));
        assertEquals("0", links.getString("facebook"));
        assertTrue(answers.contains("1 binder@example.com"));
        // Before the bind, the email check reports false.
        assertTrue(answers.contains("bound false"));

        sdk.bindEmail(game, (ok, email, msg) -> answers.add("bind " + ok + " " + email));
        SdkActivity emailScreen = AccountRun.open(SdkActivity.class, BindEmailModel.class.getName());
        AccountRun.views(AccountRun.content(emailScreen), EditText.class).get(0).setText("mail@example.org");
        AccountRun.views(AccountRun.content(emailScreen), Button.class).get(0).performClick();
        SdkActivity codeScreen = AccountRun.open(SdkActivity.class, BindCaptchaModel.class.getName());
        // The code typed is the one the stub BindApi recorded as mailed to the address entered on
        // the previous screen.
        AccountRun.views(AccountRun.content(codeScreen), EditText.class).get(0).setText(BindApi.mailedCode("mail@example.org"));
        AccountRun.views(AccountRun.content(codeScreen), Button.class).get(0).performClick();
        SdkActivity done = AccountRun.open(SdkActivity.class, BindSuccessModel.class.getName());
        AccountRun.leave(done);
        // The bind callback is checked only after the success screen has been left.
        assertTrue(answers.contains("bind true mail@example.org"));

        // The second email check must now pass true together with the bound address as its
        // content.
        sdk.isBindEmail(game, (bound, content) -> answers.add("bound " + bound + " " + content));
        assertTrue(AccountRun.until(() -> answers.contains("bound true mail@example.org")));
    }

    @Test
    public void aGuestWithNothingLinkedIsOfferedTheUpgradeFirst() throws Exception {
        AppActivity game = AccountRun.start();
        PrinodorSdk.GuestSingleLogin();
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));
        // The callback is empty because the test only follows the screens that open.
        SdkManager.getInstance().bindEmail(game, (ok, email, msg) -> { });
        SdkActivity tip = AccountRun.open(SdkActivity.class, UpgradeTipModel.class.getName());
        // On the tip, choosing the gtarcade option leads to the upgrade form.
        AccountRun.clickText(AccountRun.content(tip), Tools.getString(tip, "gta_gtarcade"));
        AccountRun.open(SdkActivity.class, UpgradeAccountModelNew.class.getName());
    }
}
