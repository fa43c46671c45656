/*
 * Boots the game Activity in Robolectric with the stub server running. After Start.settle lets the
 * main looper and background requests finish, it checks that the init success event reached the
 * script bridge.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import com.cocos.lib.JsbBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startTellsTheGameThatTheSdkIsReady() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        Start.settle();
        assertTrue(JsbBridge.received().toString(), JsbBridge.received().contains("PRINODOR_SDK_INIT_SUCCESS"));
    }
}
