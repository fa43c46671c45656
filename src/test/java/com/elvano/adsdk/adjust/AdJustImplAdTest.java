/*
 * Each test builds AppActivity with a chosen intent and lets Start.settle finish init. It then
 * takes the packages the tracker posted from AttributionApi.PACKAGES by path and checks their
 * fields. The server is started once per class, so packages from earlier activity can remain in
 * that shared list.
 */
package com.elvano.adsdk.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.sdk.helpers.TrackingHandler;
import app.sdk.helpers.TrackingHelperKt;
import stubserver.AttributionApi;
import stubserver.StubServer;

/** The attribution adapter: init, session parameters, events and deeplinks reach the attribution server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJustImplAdTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Waits for a package of the given kind (the tracker sends on its own threads). */
    private static StubServer.Request await(String path) throws InterruptedException {
        // Up to 100 rounds of idling plus 50 ms; null after about five seconds lets the caller
        // fail with its own message.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // Scanning and removing under the list's lock keeps the server thread from adding
            // mid-iteration, and a removed package cannot match a later await.
            synchronized (AttributionApi.PACKAGES) {
                for (StubServer.Request request : AttributionApi.PACKAGES) {
                    if (request.path.equals(path)) {
                        AttributionApi.PACKAGES.remove(request);
                        return request;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The app starts: the advert module loads the adapter its config names (appToken, sandbox, event tokens). */
    private static ActivityController<AppActivity> started(Intent intent) throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, intent).setup();
        Start.settle();
        return game;
    }

    @Test
    public void trackedEventReachesTheServerWithTheSessionParameters() throws Exception {
        started(new Intent(Intent.ACTION_MAIN));
        // The assertions expect "ad_pay" to map to token pay456, with revenue 6.99 sent to five
        // decimals and currency USD.
        PrinodorSdk.AdvertTrack("ad_pay", "6.99", "");
        StubServer.Request event = await("/attribution/event");
        assertNotNull("no event package", event);
        assertEquals("pay456", event.get("event_token"));
        assertEquals("tok123", event.get("app_token"));
        assertEquals("sandbox", event.get("environment"));
        assertEquals("6.99000", event.get("revenue"));
        assertEquals("USD", event.get("currency"));
        // callback_params is JSON text holding event_value plus the yzid, client_id and
        // fingerprint_id keys.
        JSONObject callback = new JSONObject(event.get("callback_params"));
        assertEquals("6.99", callback.getString("event_value"));
        assertTrue(callback.toString(), callback.has("yzid") && callback.has("client_id") && callback.has("fingerprint_id"));
        // An event id the config does not map sends nothing.
        PrinodorSdk.AdvertTrack("not_mapped", "", "");
        // await returns the first matching package, so getting abc123 here proves not_mapped
        // queued nothing ahead of it.
        PrinodorSdk.AdvertTrack("level_up", "", "");
        assertEquals("abc123", await("/attribution/event").get("event_token"));
    }

    @Test
    public void deeplinkIsTrackedAsAClickWithItsAttribution() throws Exception {
        Uri link = Uri.parse("resqrush://open?adjust_tracker=trk9&adjust_campaign=spring&adjust_reftag=r1&level=3");
        // A VIEW intent at launch takes the deeplink path: the adjust_ query values become
        // tracker, campaign and reftag of an sdk_click package.
        started(new Intent(Intent.ACTION_VIEW, link));
        StubServer.Request click = await("/attribution/sdk_click");
        assertNotNull("no click package", click);
        assertEquals("deeplink", click.get("source"));
        assertEquals(link.toString(), click.get("deeplink"));
        assertEquals("trk9", click.get("tracker"));
        assertEquals("spring", click.get("campaign"));
        assertEquals("r1", click.get("reftag"));
        // Only adjust_ keys are read, so "level" is not sent, and reftag is sent on its own.
        assertNull(click.get("params"));
        // The server's answer carries the click's attribution, which the tracker applies (kind 0).
        TrackingHandler handler = (TrackingHandler) TrackingHelperKt.getInstance().c;
        // Polls up to 100 times with 50 ms sleeps until the tracker name appears.
        for (int i = 0; i < 100 && (handler.attribution == null || !"trk9".equals(handler.attribution.trackerName)); i++) {
            Thread.sleep(50);
        }
        assertEquals("trk9", handler.attribution.trackerName);
    }

    @Test
    public void deeplinkArrivingWhileTheGameRunsIsTrackedAsAClick() throws Exception {
        ActivityController<AppActivity> game = started(new Intent(Intent.ACTION_MAIN));
        // Clearing drops the packages sent during launch, so await can only find the click made by
        // newIntent.
        AttributionApi.PACKAGES.clear();
        Uri link = Uri.parse("resqrush://open?adjust_tracker=trk7&adjust_campaign=summer");
        // newIntent hands the link to the running activity, which must send the same click package
        // a cold start does.
        game.newIntent(new Intent(Intent.ACTION_VIEW, link));
        StubServer.Request click = await("/attribution/sdk_click");
        assertNotNull("no click package", click);
        assertEquals("deeplink", click.get("source"));
        assertEquals(link.toString(), click.get("deeplink"));
        assertEquals("trk7", click.get("tracker"));
    }
}
