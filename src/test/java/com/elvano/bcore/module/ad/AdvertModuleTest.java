/*
 * Drives the advert module through PrinodorSdk calls after launching AppActivity under Robolectric
 * with StubServer running. It checks what each adapter's SDK class records and what reaches the
 * stub server's /ad/log path. setUp waits for the init-success line on JsbBridge, then clears the
 * bridge so each test sees only its own lines. waitUntil advances the main looper in 50 ms steps
 * and fails with every received line when its condition is still false. lines filters bridge
 * output by prefix, and adLogs turns logged requests into "platform:data" strings.
 */
package com.elvano.bcore.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.applovin.sdk.Axon;
import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.adsdk.base.AdvertHttp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ib.a_2;
import ib.b_2;
import sdk.TikTokSdk;
import stubserver.StubServer;

/** Attribution: the "advert" module, PluginImplAds and its adapters, reached from PrinodorSdk. */
@RunWith(RobolectricTestRunner.class)
public class AdvertModuleTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The log control turns on the adapters' log upload (as the bcore control provider does).
        AdvertHttp.logSwitch = true;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Launch finishes asynchronously; the init-success line on the bridge marks the point
        // where calls can be made.
        waitUntil(() -> lines("PRINODOR_SDK_INIT_SUCCESS").size() > 0);
        JsbBridge.clear();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each advancing 50 ms of looper time for delayed handlers and sleeping
        // 20 ms so background threads can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Asserts once more after the loop, so running out of rounds fails with the received lines
        // in the message.
        assertTrue("condition not met; game got " + JsbBridge.received(), condition.getAsBoolean());
    }

    static List<String> lines(String prefix) {
        List<String> out = new ArrayList<>();
        for (String line : JsbBridge.received()) {
            if (line.startsWith(prefix)) {
                out.add(line);
            }
        }
        return out;
    }

    static List<String> adLogs() {
        List<String> out = new ArrayList<>();
        // Reads under the list's own lock, so iteration does not interleave with writers that take
        // the same lock.
        synchronized (StubServer.RECEIVED) {
            for (StubServer.Request r : StubServer.RECEIVED) {
                if (r.path.equals("/ad/log")) {
                    // The key is read with the spelling "plantform" exactly as the requests carry
                    // it.
                    out.add(r.get("plantform") + ":" + r.get("data"));
                }
            }
        }
        return out;
    }

    @Test
    public void trackedEventReachesEachAdapterUnderItsConfiguredName() throws Exception {
        // RECEIVED is static and keeps earlier entries, so only growth past this count is awaited.
        int before = adLogs().size();
        PrinodorSdk.AdvertTrack("level_up", "12", "");
        // Waits for five new log requests before checking the five adapters below.
        waitUntil(() -> adLogs().size() >= before + 5);
        // level_up is sent under a different name per adapter: for example af_level_achieved for
        // AppsFlyer, while Firebase and Axon keep level_up.
        assertTrue(AppsFlyerLib.getInstance().events.contains("af_level_achieved"));
        assertTrue(com.facebook.appevents.j_2.LOGGED.contains("fb_mobile_level_achieved"));
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a.events.contains("level_up"));
        assertTrue(Axon.getInstance().getEventService().events.contains("level_up:{value=12}"));
        // The TikTok event may still be pending or may already be flushed, so both are searched.
        assertTrue((TikTokSdk.eventTracker.pending.toString() + TikTokSdk.eventTracker.flushed).contains("AchieveLevel"));
        assertTrue(adLogs().toString(), adLogs().contains("Appsflyer:{\"eventId\":\"level_up\",\"eventName\":\"af_level_achieved\",\"eventValue\":\"12\"}"));
    }

    @Test
    public void unknownEventReachesNoAdapter() throws Exception {
        int events = AppsFlyerLib.getInstance().events.size();
        PrinodorSdk.AdvertTrack("no_such_event", "1", "");
        // A single idle is enough because the check is that nothing was added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(events, AppsFlyerLib.getInstance().events.size());
    }

    @Test
    public void purchaseAndAdRevenueAreLogged() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("advert", "logPurchase", "{\"value\":\"9.99\",\"currency\":\"EUR\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("advert", "logAdRevenue",
                "{\"monetization_network\":\"admob\",\"mediation_network\":\"google_admob\",\"currency_code\":\"USD\",\"revenue\":\"0.015\"}", false);
        assertTrue(com.facebook.appevents.j_2.LOGGED.contains("fb_mobile_purchase:9.99 EUR"));
        // Compares the last recorded ad revenue with a small tolerance because it is a double.
        assertEquals(0.015, AppsFlyerLib.getInstance().adRevenues.get(AppsFlyerLib.getInstance().adRevenues.size() - 1).revenue, 1e-9);
    }

    @Test
    public void campaignAndDeferredDeepLinkComeFromTheInstallReferrer() throws Exception {
        // The getCampaign answer is expected to carry 42 from this campaign value, and the
        // deep-link callback is expected to carry inv9 from deep_link_sub3.
        AppsFlyerLib.getInstance().referrer = "campaign=spring-sale-42&deep_link_sub1=r7&deep_link_sub2=s3&deep_link_sub3=inv9";
        // The app starts with this referrer: the module's app start runs AppsFlyer's init again.
        AdvertModule.getInstance().appOnCreate(RuntimeEnvironment.getApplication());
        PrinodorSdk.CALL_SDK_FUNCTION("advert", "getCampaign", "{}", false);
        waitUntil(() -> lines("PRINODOR_SDK_CALLBACK [\"advert\",\"getCampaign\"").size() > 0);
        // Callback payloads are JSON strings nested inside a JSON array, so their quotes arrive
        // escaped.
        assertTrue(lines("PRINODOR_SDK_CALLBACK").toString(), lines("PRINODOR_SDK_CALLBACK").get(0).contains("\\\"data\\\":\\\"42\\\""));
        waitUntil(() -> lines("PRINODOR_SDK_CALLBACK [\"advert\",\"deeplinkSpread\"").size() > 0);
        assertTrue(lines("PRINODOR_SDK_CALLBACK [\"advert\",\"deeplinkSpread\"").get(0).contains("inv9"));
    }

    @Test
    public void recommendLinkCarriesTheInviter() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("advert", "getRecommendLink", "{\"roleId\":\"r7\",\"serverId\":\"s3\",\"inviteId\":\"inv9\"}", false);
        waitUntil(() -> lines("PRINODOR_SDK_CALLBACK [\"advert\",\"getRecommendLink\"").size() > 0);
        String line = lines("PRINODOR_SDK_CALLBACK [\"advert\",\"getRecommendLink\"").get(0);
        // Checks both that inviteId appears as deep_link_sub3 in the link and that the answer's
        // code is 1.
        assertTrue(line, line.contains("deep_link_sub3=inv9") && line.contains("\\\"code\\\":1"));
    }

    @Test
    public void enterGameStartsConsentAndSetsFirebaseConsent() throws Exception {
        PrinodorSdk.onEnterGame("s3", "S3", "r7", "Rin", "5", "0", "3", "1700000000");
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Consent is set asynchronously after entering the game, so the test waits until all four
        // entries are present.
        waitUntil(() -> fa.consent.size() == 4);
        // Analytics storage is denied, yet collection itself is switched on.
        assertEquals(a_2.DENIED, fa.consent.get(b_2.ANALYTICS_STORAGE));
        assertEquals(Boolean.TRUE, fa.a.collectionEnabled);
    }
}
