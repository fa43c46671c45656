/*
 * Launches the game with StubServer running and checks the stats module's network helpers and
 * privacy-gated reporting. The static helpers are shared with StatsExternalTest. waitFor advances
 * the looper, rows reads stored events back as "event_id/event_label", and gameGot searches bridge
 * lines for a substring. Reports are checked through the local data store rather than the network.
 */
package com.elvano.bcore.module.stat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.Defines;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.analysis.internal.DataHandler;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.data.store.report.internal.InternalInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatsModuleTest {

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Runs millis / 50 rounds, each advancing 100 ms of looper time and sleeping 20 ms. For
        // 3000 that is 60 rounds: 6 s of looper time and about 1.2 s of sleep. It never fails by
        // itself; callers assert afterwards.
        for (long i = 0; i < millis / 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // background handlers wait on this clock
            Thread.sleep(20);
        }
        // A last idle runs anything already due, including when the condition ended the loop
        // early.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stored rows as "event_id/event_label". */
    static List<String> rows() {
        List<String> out = new ArrayList<>();
        List<InternalInfo> infos = DataHandler.getInstance().queryDatas();
        // A null result from the store is treated as no rows.
        if (infos != null) {
            for (InternalInfo info : infos) {
                out.add(info.getEventId() + "/" + info.getEventLabel());
            }
        }
        return out;
    }

    static boolean gameGot(String text) {
        for (String line : JsbBridge.received()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void launchGame() throws Exception {
        launch();
    }

    static void launch() throws Exception {
        StubServer.start();
        // Clearing before the launch means gameGot sees this launch's init-success line and not an
        // older one.
        JsbBridge.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> gameGot("PRINODOR_SDK_INIT_SUCCESS"), 5000);
    }

    @Test
    public void networkQueriesAnswerTheGame() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "httpDNSParse", "{\"host\":\"localhost\"}", false);
        // The .invalid top-level domain is reserved and never resolves, so this lookup must fail.
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "httpDNSParse", "{\"host\":\"no-such-host.invalid\"}", false);
        waitFor(() -> gameGot("127.0.0.1") && gameGot("DNS解析失败"), 5000);
        assertTrue(gameGot("PRINODOR_SDK_CALLBACK [\"stats\",\"httpDNSParse\""));
        assertTrue(gameGot("127.0.0.1"));
        // The failed lookup answers with code "2", whose quotes arrive escaped inside the callback
        // line.
        assertTrue(gameGot("\\\"code\\\":\\\"2\\\""));

        JSONObject device = new JSONObject(PrinodorSdk.CALL_SDK_FUNCTION_STRING("stats", "getDeviceInfo", "{}"));
        // Only the presence of idfv is checked, not its value.
        assertTrue(device.has("idfv"));

        PrinodorSdk.CALL_SDK_FUNCTION("stats", "reportNetworkInfo",
                "{\"event_id\":\"net\",\"event_label\":\"collect_sdk_network_info\",\"extra\":\"{\\\"host\\\":\\\"127.0.0.1\\\",\\\"op_id\\\":\\\"2001\\\",\\\"error\\\":\\\"timeout\\\"}\"}", false);
        waitFor(() -> rows().contains("net/collect_sdk_network_info"), 10000);
        assertTrue(rows().contains("net/collect_sdk_network_info"));
    }

    @Test
    public void privacyGatedReportsReachStatsOnceAllowed() throws Exception {
        // With readyToReport false, reportCustomData must hold the event back.
        Defines.readyToReport = false;
        PrinodorSdk.reportCustomData("{\"event_id\":\"role_step\",\"event_label\":\"game_custom\",\"role_id\":\"r1\"}");
        // A condition that is never true runs all 10 rounds: 1000 ms of looper time.
        waitFor(() -> false, 500);
        assertFalse(rows().contains("role_step/game_custom"));

        // Answering the privacy check with code 1 lets the held report through to the store.
        BCoreModuleManager.getInstance().getModuleListener().onModule("platform", "checkPAStatus", "{\"code\":1}");
        waitFor(() -> rows().contains("role_step/game_custom"), 3000);
        assertTrue(rows().contains("role_step/game_custom"));
    }
}
