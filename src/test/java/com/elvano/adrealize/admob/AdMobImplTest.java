/*
 * Each test starts the stub server and the game, waits for SDK init, then clears JsbBridge so that
 * only events from the ad call under test remain.
 */
package com.elvano.adrealize.admob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** Rewarded ads: PrinodorSdk.openAd → "ad_realize" showAdRealize → AdMobImpl → the AdMob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdMobImplTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor("PRINODOR_SDK_INIT_SUCCESS");
        JsbBridge.clear();
    }

    static void waitFor(String event) throws InterruptedException {
        // At most 500 polls, each advancing the main looper's clock by 50 ms and sleeping 20 ms
        // for background threads. That is about 25 s of looper time before the assertion lists
        // everything received.
        for (int i = 0; i < 500 && !received(event); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(event + " not in " + JsbBridge.received(), received(event));
    }

    static boolean received(String event) {
        for (String line : JsbBridge.received()) {
            // startsWith matches a bridge line that carries data after the event name.
            if (line.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void watchedAdRewardsThenCloses() throws Exception {
        PrinodorSdk.openAd("AdMob", "ca-app-pub-1000/2000", "1001001", "shop", "127.0.0.1");
        waitFor("PRINODOR_WATCH_AD_CLOSE");
        assertTrue(JsbBridge.received().toString(), received("PRINODOR_WATCH_AD_SUCCESS"));
    }

    @Test
    public void adThatCannotLoadFails() throws Exception {
        // A unit id that cannot load must end in the watch-ad fail event.
        PrinodorSdk.openAd("AdMob", "not-a-unit-id", "1001001", "shop", "127.0.0.1");
        waitFor("PRINODOR_WATCH_AD_FAIL");
    }

    @Test
    public void preloadedAdIsShownOnOpen() throws Exception {
        // Preloads through the generic CALL_SDK_FUNCTION path with JSON parameters, so the later
        // openAd for the same unit id can show it.
        PrinodorSdk.CALL_SDK_FUNCTION("ad_realize", "preLoadAd", "{\"platformType\":\"AdMob\",\"adUnitId\":\"ca-app-pub-1000/3000\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
        PrinodorSdk.openAd("AdMob", "ca-app-pub-1000/3000", "1001001", "shop", "127.0.0.1");
        waitFor("PRINODOR_WATCH_AD_SUCCESS");
        PrinodorSdk.CALL_SDK_FUNCTION("ad_realize", "closeAdRealize", "{\"platformType\":\"AdMob\"}", false);
    }
}
