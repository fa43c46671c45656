/*
 * Checks that a first login from an EU country, here DE as reported by the StubServer, opens the
 * region screen before anything else. Confirming a country in its picker dialog and continuing
 * must lead to the date-of-birth screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.AccountRun;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EuRegionTest {
    @Test
    public void aFirstLoginInAnEuCountryAsksForTheRegionFirst() throws Exception {
        // Set before start so the StubServer reports DE as the player's country from the first
        // request on.
        System.setProperty("stubserver.country", "DE");
        Screens.start();
        PrinodorSdk.login();
        Screens.settle();
        Activity region = Screens.open();
        assertTrue(Screens.texts(region), Screens.texts(region).contains(Tools.getString(region, "select_region_country")));

        // The picker lists the countries of region_country_new.json; an EU one leads to the age screen.
        AccountRun.views(AccountRun.content(region), EuSelectLayout.class).get(0).performClick();
        // The picker is a dialog, so its confirm button is looked up in the latest dialog's window
        // rather than in the region screen.
        AccountRun.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Tools.getString(region, "gta_confirm"));
        Screens.tap(region, Tools.getString(region, "continue"));
        Activity birth = Screens.open();
        assertTrue(Screens.texts(birth), Screens.texts(birth).contains(Tools.getString(birth, "select_date_of_birth")));
    }
}
