/*
 * Turns the agreement switch on in the SDK config, calls login, and walks the screens that follow:
 * first the agreement screen, where the test ticks the first checkbox it finds and taps agree,
 * then the login menu. Between the two it checks that agreeing was stored in the shared
 * preferences.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {
    @Test
    public void withTheAgreementSwitchedOnLoginAsksForItFirstThenOpensTheLoginMenu() throws Exception {
        Activity game = Screens.start();
        // The value must be "1" before login runs, since that is what puts the agreement screen
        // ahead of the menu.
        SdkConfig.getInstance().getIsOpenGdpr().setValue("1");
        PrinodorSdk.login();
        Screens.settle();
        Activity agreement = Screens.open();
        assertTrue(Screens.texts(agreement), Screens.texts(agreement).contains(Tools.getString(agreement, "gta_agree_following_terms")));

        // Ticking comes before the agree tap; checkBox returns null when the tree holds no
        // CompoundButton, which would make this click throw.
        checkBox(agreement.getWindow().getDecorView()).performClick();
        Screens.tap(agreement, Tools.getString(agreement, "agree"));
        // Agreeing is persisted under this preference file and key, read back through the game
        // activity's context.
        assertTrue(PreferenceTools.getBoolean(game, "gta_agreement_data", "agree_gta_agreement"));
        Activity menu = Screens.open();
        assertTrue(Screens.texts(menu), Screens.texts(menu).contains(Tools.getString(menu, "gta_use_gta_login")));
    }

    /**
     * Depth-first search that returns the first CompoundButton in child-index order, checking a
     * node before its children; returns null when none exists, and a non-group leaf ends its
     * branch at once because the loop condition fails.
     */
    private static View checkBox(View view) {
        if (view instanceof CompoundButton) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
