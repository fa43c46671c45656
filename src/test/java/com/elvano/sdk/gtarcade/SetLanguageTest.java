/*
 * Starts the game with the stub server and checks that setLanguage switches what Tools.getString
 * returns for the same key. The key gives English "Cancel" at start, Chinese after "zh", and
 * English again after "en". Each switch is followed by Start.settle so the change is applied
 * before the lookup.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.common.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetLanguageTest {
    @Test
    public void theGamesLanguageSwitchesTheTexts() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Start.settle();
        assertEquals("Cancel", Tools.getString(activity, "gta_cancel"));
        PrinodorSdk.setLanguage("zh");
        Start.settle();
        assertEquals("取消", Tools.getString(activity, "gta_cancel"));
        // Switching back checks that the change also works in the other direction.
        PrinodorSdk.setLanguage("en");
        Start.settle();
        assertEquals("Cancel", Tools.getString(activity, "gta_cancel"));
    }
}
