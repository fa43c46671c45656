/*
 * Starts the game activity against the stub server and lets startup work settle. It then calls the
 * SDK's exit and checks that the first message the game receives over the bridge is the exit
 * event.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Test
    public void exitReachesTheGame() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        Start.settle();
        // Clearing here drops the messages sent during startup, so received().get(0) below can
        // only be something the exit call produced.
        JsbBridge.clear();
        PrinodorSdk.exit();
        Start.settle();
        assertTrue(JsbBridge.received().toString(), JsbBridge.received().get(0).startsWith("PRINODOR_EXIT_GAME"));
    }
}
