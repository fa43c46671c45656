package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EuRegionTest {
    @Test
    public void aFirstLoginInAnEuCountryAsksForTheRegionFirst() throws Exception {
        System.setProperty("stubserver.country", "DE");
        Screens.start();
        PrinodorSdk.login();
        Screens.settle();
        Activity region = Screens.open();
        assertTrue(Screens.texts(region), Screens.texts(region).contains(Tools.getString(region, "select_region_country")));
    }
}
