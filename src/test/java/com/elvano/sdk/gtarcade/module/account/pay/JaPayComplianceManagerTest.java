/*
 * Checks the Japan purchase-limit flow under Robolectric. After a GTA login and a config that
 * turns the limit on, each jaPayCompliance call opens the birthday screen, and the callback
 * records what the SDK answered. Leaving the screen without a date must give a refusal. Submitting
 * a birthday through putDateRequest must close the screen and pass.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JaPayComplianceManagerTest {

    @Test
    public void aPurchaseWaitsForTheBirthdayThenPasses() throws Exception {
        AppActivity game = AccountRun.start();
        AccountRun.account("japan@example.com", "secret1");
        AccountRun.gtaLogin(game, "japan@example.com", "secret1");
        // The server's config turns the Japan purchase limit on.
        SdkConfig.getInstance().parse(JsonUtils.parseObject(
                "{\"status\":0,\"data\":[{\"key\":\"jpRechargeLimit\",\"value\":\"1\"}]}", ConfigResponse.class));
        // Collects each callback answer in arrival order, so the whole history can be compared as
        // one string; the second call's answer lands at index 1.
        List<String> answers = new ArrayList<>();
        ComplianceCallback callback = new ComplianceCallback() {
            @Override
            public void onSuccess() {
                answers.add("pass");
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("refused " + code);
            }
        };

        SdkManager.getInstance().jaPayCompliance(game, callback, "gem_pack_1");
        // The compliance check is only seen through the SdkActivity it starts hosting
        // JaDateBirthModel; leaving that screen unanswered is what yields the asserted refusal
        // code.
        SdkActivity birthday = AccountRun.open(SdkActivity.class, JaDateBirthModel.class.getName());
        AccountRun.leave(birthday);
        assertEquals("[refused 101427]", answers.toString());

        SdkManager.getInstance().jaPayCompliance(game, callback, "gem_pack_1");
        birthday = AccountRun.open(SdkActivity.class, JaDateBirthModel.class.getName());
        // The birthday screen's confirm button.
        JaPayComplianceManager.getInstance().putDateRequest(birthday, 1990, 4, 12, 639878400000L);
        // putDateRequest answers asynchronously, so the test polls until the second answer has
        // arrived before checking it and the screen's finishing state.
        assertTrue(AccountRun.until(() -> answers.size() == 2));
        assertTrue(birthday.isFinishing());
        assertEquals("pass", answers.get(1));
    }
}
