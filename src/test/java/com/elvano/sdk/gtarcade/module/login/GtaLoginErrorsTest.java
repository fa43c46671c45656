/*
 * Drives the account form through its error cases. Pressing login with empty fields shows the
 * account-error toast without any login request. A wrong password sends one request and shows the
 * incorrect-password text. After more failures the server asks for a captcha, validated once,
 * before the right password logs in.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

@RunWith(RobolectricTestRunner.class)
public class GtaLoginErrorsTest {
    @Test
    public void anEmptyFieldOrAWrongPasswordShowsTheMessageAndRepeatedFailuresAskForTheCaptcha() throws Exception {
        Accounts.create("other@mail.test", Accounts.md5("secret12"), 1);
        Screens.start();
        PrinodorSdk.login();
        Screens.settle();
        Activity menu = Screens.open();
        Screens.tap(menu, Tools.getString(menu, "gta_use_gta_login"));
        Activity form = Screens.open();

        // Both fields are still empty, so the check fails on the device and no request reaches
        // /sdk/v7/login.
        Screens.tap(form, Tools.getString(form, "gta_login"));
        assertEquals(Tools.getString(form, "gta_account_error"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.requests("/sdk/v7/login"));

        // Index 0 is the account field and index 1 the password, by their order among visible
        // EditTexts.
        Screens.type(form, 0, "other@mail.test");
        Screens.type(form, 1, "wrong-pass");
        Screens.tap(form, Tools.getString(form, "gta_login"));
        assertEquals(1, Screens.requests("/sdk/v7/login"));
        String shown = Screens.texts(form);
        assertTrue(shown, shown.contains(Tools.getString(form, "password_entered_is_incorrect")));
        assertEquals(0, Screens.received("PRINODOR_LOGIN_SUCCESS").size());

        // Two more wrong tries, then the right password: the server asks for the captcha, which
        // passes, and the login goes through with its verify token.
        Screens.tap(form, Tools.getString(form, "gta_login"));
        Screens.tap(form, Tools.getString(form, "gta_login"));
        Screens.type(form, 1, "secret12");
        Screens.tap(form, Tools.getString(form, "gta_login"));
        // Exactly one captcha validation and one success event mean the captcha came up once, on
        // the final try.
        assertEquals(1, Screens.requests("/sdk/v7/captchaValidate"));
        assertEquals(1, Screens.received("PRINODOR_LOGIN_SUCCESS").size());
    }
}
