/*
 * Logs in as a guest, opens the user center through SdkManager with a logout callback that records
 * what it hears, then calls methods of the page's sdkAndroid JavaScript interface by reflection,
 * as page script would. The upgrade call must answer the page by loading an afterGuestUpgrade
 * javascript URL; logout must open a confirm screen whose OK leads to the callback's onSuccess and
 * closes the center.
 */
package com.elvano.sdk.gtarcade.module.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCenterModelTest {

    @Test
    public void thePageUpgradesTheGuestAndLogsOutThroughSdkAndroid() throws Exception {
        AppActivity game = AccountRun.start();
        PrinodorSdk.GuestSingleLogin();
        assertTrue(AccountRun.await("PRINODOR_LOGIN_SUCCESS").startsWith("PRINODOR_LOGIN_SUCCESS"));
        // Both callback methods append here, e.g. a failure with code 3 adds "failed 3"; the test
        // expects only "logout".
        List<String> answers = new ArrayList<>();
        SdkManager.getInstance().myCenter(game, new LogoutCallback() {
            @Override
            public void onSuccess() {
                answers.add("logout");
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("failed " + code);
            }
        });
        WebActivity center = AccountRun.open(WebActivity.class, MyCenterModel.class.getName());
        WebView page = AccountRun.views(AccountRun.content(center), WebView.class).get(0);
        // The interface object is looked up by the name it was registered under, and its class is
        // not referenced directly, so its methods are invoked by reflection.
        Object sdkAndroid = shadowOf(page).getJavascriptInterface("sdkAndroid");

        sdkAndroid.getClass().getMethod("guestUpgradeFacebook").invoke(sdkAndroid);
        // The page is answered by loading a javascript: URL, and the check compares the exact
        // string, quoted arguments included.
        assertTrue(AccountRun.until(() -> "javascript:afterGuestUpgrade('facebook','0')".equals(shadowOf(page).getLastLoadedUrl())));

        sdkAndroid.getClass().getMethod("logout").invoke(sdkAndroid);
        // Logout from the page opens a confirm screen hosted in SdkActivity for the logout model.
        SdkActivity confirm = AccountRun.open(SdkActivity.class, "com.elvano.sdk.gtarcade.module.exit.LogoutModel");
        AccountRun.clickText(AccountRun.content(confirm), Tools.getString(confirm, "gta_ok"));
        // onSuccess fires only after OK on the confirm screen, asynchronously, hence the polling.
        assertTrue(AccountRun.until(() -> answers.contains("logout")));
        assertTrue(center.isFinishing());
    }
}
