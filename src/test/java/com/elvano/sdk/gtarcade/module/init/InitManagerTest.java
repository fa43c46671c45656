package com.elvano.sdk.gtarcade.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    @Test
    public void initFetchesTheServerConfigAndFallsBackToTheAsset() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Start.settle();
        assertTrue(JsbBridge.received().toString(), JsbBridge.received().contains("PRINODOR_SDK_INIT_SUCCESS"));
        assertEquals(StubServer.baseUrl() + "/agreement/support?app_id=1001&lang=en",
                SdkConfig.getInstance().getSupportConfig().getValue());

        // The server refuses a request without app_id; with no cached config the bundled one is used.
        SdkManager.getInstance().getConfig().setAppId("");
        PreferenceTools.saveString(activity, "gtarcade_config", "");
        InitManager.getInstance().getConfig(activity);
        Start.settle();
        assertEquals("file:///android_asset/support.html", SdkConfig.getInstance().getSupportConfig().getValue());
        assertTrue(Tools.isUsePGSLoginProcess());
        // A later start in the same process keeps the DMM library's config and goes on to the other sign-ins.
        DmmManager.getInstance().init(activity);
    }
}
