/*
 * Exercises how a guest becomes a GTA account: the tip screen's GTA choice, the upgrade form, and
 * the bind confirmations that follow when the server config allows linking to an existing account.
 * It also checks the bridge answer when the link status cannot be read. Each test starts the app
 * through AccountRun, signs in a guest with GuestSingleLogin, and waits for the login event before
 * driving screens. The shared upgrade helper fills the form's account and password fields and
 * presses its first button.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.account.bind.GuestBindAgreementModel;
import com.elvano.sdk.gtarcade.module.account.bind.GuestBindConfirmAgainModel;
import com.elvano.sdk.gtarcade.module.account.bind.GuestBindFirstConfirmModel;
import com.elvano.sdk.gtarcade.module.account.bind.GuestBindResultModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.android.framework.JsonUtils;
import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Test
    public void aGuestUpgradesToAGtaAccountAndTheGameHearsIt() throws Exception {
        AccountRun.start();
        AccountRun.account("owner@example.com", "secret1");
        PrinodorSdk.GuestSingleLogin();
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));

        PrinodorSdk.sdkAccountBind();
        SdkActivity tip = AccountRun.open(SdkActivity.class, UpgradeTipModel.class.getName());
        AccountRun.clickText(AccountRun.content(tip), Tools.getString(tip, "gta_gtarcade"));
        SdkActivity form = AccountRun.open(SdkActivity.class, UpgradeAccountModelNew.class.getName());
        CenterScrollViewLayout fields = ((GtarcadeUpgradeLayoutNew) AccountRun.content(form)).mCenterScrollViewLayout;
        // The agreement box is ticked once and stays ticked for both upgrade attempts made on this
        // same form.
        fields.mProtocalLayout.setChecked(true);

        upgrade(fields, "owner@example.com");
        assertTrue(AccountRun.until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh name makes the upgrade go through: the game hears PRINODOR_GUEST_UPGRADE, the
        // success screen opens, and the new account is stored with type 1.
        upgrade(fields, "upgraded@example.com");
        assertEquals("PRINODOR_GUEST_UPGRADE", AccountRun.await("PRINODOR_GUEST_UPGRADE"));
        AccountRun.open(SdkActivity.class, GuestUpgradeSuccessModel.class.getName());
        assertEquals(1, Accounts.find("upgraded@example.com").type);
    }

    @Test
    public void aGuestLinksToTheExistingAccountItNamesWhenThatHasNoRoles() throws Exception {
        AppActivity game = AccountRun.start();
        // The server's config allows binding a guest to an account that exists, under its agreement.
        SdkConfig.getInstance().parse(JsonUtils.parseObject("{\"status\":0,\"data\":[{\"key\":\"bindRegisteredAc\",\"value\":\"1\"},"
                + "{\"key\":\"acBindingContract\",\"value\":\"" + StubServer.baseUrl() + "/agreement/binding\"}]}", ConfigResponse.class));
        // Registered with upgrade1, the same password the upgrade helper types, so naming this
        // account on the form can lead on to binding rather than a refusal.
        AccountRun.account("existing@example.com", "upgrade1");
        PrinodorSdk.GuestSingleLogin();
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));
        List<String> answers = new ArrayList<>();
        // The answers list records every success or failure code the link reports, so the final
        // assertion proves exactly one linked answer and no failures.
        SdkManager.getInstance().accountLink(game, 1, new AccountLinkCallback() {
            @Override
            public void onSuccess() {
                answers.add("linked");
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed " + code);
            }
        }, true);

        SdkActivity form = AccountRun.open(SdkActivity.class, UpgradeAccountModelNew.class.getName());
        CenterScrollViewLayout fields = ((GtarcadeUpgradeLayoutNew) AccountRun.content(form)).mCenterScrollViewLayout;
        fields.mProtocalLayout.setChecked(true);
        upgrade(fields, "existing@example.com");
        // No roles on the existing account: the bind confirmations follow.
        SdkActivity first = AccountRun.open(SdkActivity.class, GuestBindFirstConfirmModel.class.getName());
        AccountRun.clickText(AccountRun.content(first), Tools.getString(first, "gta_next"));
        SdkActivity agreement = AccountRun.open(SdkActivity.class, GuestBindAgreementModel.class.getName());
        AccountRun.clickText(AccountRun.content(agreement), Tools.getString(agreement, "agree"));
        SdkActivity again = AccountRun.open(SdkActivity.class, GuestBindConfirmAgainModel.class.getName());
        AccountRun.clickText(AccountRun.content(again), Tools.getString(again, "gta_ok"));
        SdkActivity result = AccountRun.open(SdkActivity.class, GuestBindResultModel.class.getName());
        // Closing the result screen ends the flow; the SDK's current account is then expected to
        // carry the existing account's uuid, so the guest session was replaced.
        AccountRun.close(result);
        assertEquals("[linked]", answers.toString());
        assertEquals(Accounts.find("existing@example.com").uuid, SdkConfig.getInstance().getAccount().getUuid());
    }

    @Test
    public void theBindViewAnswersFailureWhenTheLinkStatusCannotBeRead() throws Exception {
        AccountRun.start();
        PrinodorSdk.GuestSingleLogin();
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));
        // The guest logs in again elsewhere, so this device's session has expired.
        Accounts.newSession(Accounts.find(SdkConfig.getInstance().getAccount().getUsername()));

        // The bind view is opened the way the game's script does it, through a generic
        // CALL_SDK_FUNCTION with an empty JSON argument; the answer comes back over JsbBridge, not
        // a Java callback.
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "showBindAccountView", "{}", false);
        String[] answer = {""};
        // Each poll rescans every received bridge line and keeps the last one tagged with this
        // module and function, so the wait ends as soon as any such answer exists.
        AccountRun.until(() -> {
            for (String line : JsbBridge.received()) {
                if (line.startsWith("PRINODOR_SDK_CALLBACK [\"platform\",\"showBindAccountView\"")) {
                    answer[0] = line;
                }
            }
            return !answer[0].isEmpty();
        });
        // The bridge line embeds the JSON payload as an escaped string, hence the backslash-quoted
        // code key; code 0 together with the session-expired message is the failure answer
        // expected here.
        assertTrue(answer[0], answer[0].contains("\\\"code\\\":0") && answer[0].contains("session expired"));
    }

    /**
     * Fills the upgrade form and presses the first Button in its button row; it returns at once,
     * so callers wait on the toast, event or next screen themselves.
     */
    private static void upgrade(CenterScrollViewLayout fields, String name) {
        fields.mAccountLayout.setEditText(name);
        fields.mPasswordLayout.setEditText("upgrade1");
        AccountRun.views(fields.mBtnLayout, Button.class).get(0).performClick();
    }
}
