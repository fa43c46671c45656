/*
 * Checks push registration and delivery through the game's own startup. launch starts StubServer
 * and AppActivity, then waits until the SDK is initialised and a token report time is stored.
 * Effects on the server side are read from PushApi.EVENTS through event(), and what the game
 * received is read from JsbBridge lines through gameGot(). The @Before hook zeroes token_time, so
 * each launch waits for a new report instead of one left over from an earlier test. waitFor both
 * advances the main looper's clock and sleeps in real time between checks.
 */
package com.elvano.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.pushUtils.utils.PreferenceTools;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.PushApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FcmManagerTest {

    /**
     * At most 300 rounds of 100 ms looper time and 20 ms real sleep each. Unlike an assert-based
     * wait, it returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // background handlers wait on this clock
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first recorded event whose event_id matches and whose given field equals the
     * value, or null when none does. Callers poll it until it is non-null.
     */
    private static JSONObject event(String eventId, String key, String value) {
        for (JSONObject event : PushApi.EVENTS) {
            if (eventId.equals(event.optString("event_id")) && value.equals(event.optString(key))) {
                return event;
            }
        }
        return null;
    }

    /**
     * Only lines of the remote-notification event count, so other game events that mention the
     * text do not match.
     */
    private static boolean gameGot(String text) {
        for (String line : JsbBridge.received()) {
            if (line.startsWith("PRINODOR_RECEIVE_REMOTE_NOTIFICATION") && line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void launch(Intent intent) throws Exception {
        StubServer.start();
        JsbBridge.clear();
        (intent == null ? Robolectric.buildActivity(AppActivity.class) : Robolectric.buildActivity(AppActivity.class, intent)).setup();
        // token_time becomes positive only after a token report once setUp has zeroed it, so this
        // waits for both init and that report.
        waitFor(() -> PrinodorSdk.getSdkIsInit() && PreferenceTools.getLong(RuntimeEnvironment.getApplication(), "token_time") > 0);
    }

    private static String fcmToken() {
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    @Before
    public void reportTokenOutdated() {
        // Zeroing the stored report time makes the next launch perform a token report and wait for
        // it.
        PreferenceTools.saveLong(RuntimeEnvironment.getApplication(), "token_time", 0);
    }

    @Test
    public void pushIsRegisteredAfterInit() throws Exception {
        launch(null);
        assertEquals(1, PreferenceTools.getInt(RuntimeEnvironment.getApplication(), "showType"));
        assertEquals("zh", YZUserManager.getInstance().getLang());
    }

    @Test
    public void bindUserReportsTheTokenAndRefreshesARevokedReportToken() throws Exception {
        launch(null);
        Field once = FcmManager.class.getDeclaredField("once");
        once.setAccessible(true);
        once.setBoolean(FcmManager.getInstance(), true); // as in a fresh process: its one refresh on 507 is unused
        PushApi.expireTokens(); // the report token the app holds has expired: 507, then a new one
        PrinodorSdk.bindPushUser("7_s1_12345");
        waitFor(() -> event("SetToken", "user_id", "7_s1_12345") != null);
        JSONObject setToken = event("SetToken", "user_id", "7_s1_12345");
        assertEquals(fcmToken(), setToken.getString("token"));
        // The account is the part of the bound id after its last underscore: "7_s1_12345" gives
        // "12345".
        assertEquals("12345", setToken.getString("account"));

        // a refreshed FCM token is reported for the bound user
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("refreshed-token");
        waitFor(() -> event("SetToken", "token", "refreshed-token") != null);
        assertEquals("7_s1_12345", event("SetToken", "token", "refreshed-token").getString("user_id"));
    }

    private static RemoteMessage message(String msgId) {
        Bundle bundle = new Bundle();
        // RemoteMessage reads its message id and notification title and body from these google.*
        // and gcm.notification.* keys.
        bundle.putString("google.message_id", msgId);
        bundle.putString("gcm.notification.title", "Event");
        bundle.putString("gcm.notification.body", "A new event started");
        bundle.putString("action", "{\"action\":{\"type\":1,\"link_url\":\"\"}}");
        bundle.putString("msgid", msgId);
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageReachesTheGameAndIsShownUnlessTheGameShowsIt() throws Exception {
        launch(null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications may already be present, so the checks below compare against this
        // starting count.
        int shown = shadowOf(notifications).size();

        service.onMessageReceived(message("m-1"));
        waitFor(() -> gameGot("m-1"));
        assertTrue(gameGot("m-1"));
        assertEquals(shown, shadowOf(notifications).size()); // showType 1: the game shows it
        waitFor(() -> event("MessageRead", "msg_id", "m-1") != null);

        // With showType 0 the service shows the notification itself, and that happens without any
        // wait, as the next assert shows.
        PreferenceTools.saveInt(service, "showType", 0);
        service.onMessageReceived(message("m-2"));
        assertEquals(shown + 1, shadowOf(notifications).size());
        // The new notification is appended after the earlier ones, so it sits at index shown.
        assertEquals("A new event started", shadowOf(shadowOf(notifications).getAllNotifications().get(shown)).getContentText());
    }

    @Test
    public void openedNotificationHandsItsDataToTheGame() throws Exception {
        // The launch intent carries the same action and msgid extras a tapped notification would
        // deliver to AppActivity.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("action", "{\"type\":1}")
                .putExtra("msgid", "m-open");
        launch(opened);
        waitFor(() -> gameGot("m-open"));
        assertTrue(gameGot("m-open"));
        waitFor(() -> event("MessageRead", "msg_id", "m-open") != null);
        assertTrue(event("MessageRead", "msg_id", "m-open") != null);
    }
}
