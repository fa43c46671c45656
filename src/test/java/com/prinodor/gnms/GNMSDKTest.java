/*
 * Robolectric test that drives the SDK through its string bridge and checks the network monitoring
 * reports it sends. It starts the stub server, builds the game activity and makes one stats call.
 * It then pumps the main looper until both the ping and HTTP reports reach the analytics stub or
 * 20 seconds pass, and asserts their fields.
 */
package com.prinodor.gnms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AnalyticsApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GNMSDKTest {

    /**
     * Linear search of the captured reports for the first whose tag field matches. It returns null
     * while no such report has arrived, which the polling loop below uses as its wait condition.
     */
    private static JSONObject report(String tag) {
        for (JSONObject report : AnalyticsApi.GNMS_REPORTS) {
            if (tag.equals(report.optString("tag"))) {
                return report;
            }
        }
        return null;
    }

    @Test
    public void statsStartsMonitoringThatProbesThisMachineAndReports() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        // the first stats call starts the stats module, which starts network monitoring
        PrinodorSdk.CALL_SDK_FUNCTION_STRING("stats", "getDeviceInfo", "{}");
        // 20-second deadline: if it passes without both reports, report() gives null and
        // ping.getString throws a NullPointerException, so the test fails rather than hangs.
        long end = System.currentTimeMillis() + 20000;
        while ((report("collect_sdk_network_ping_info") == null || report("collect_sdk_network_http_info") == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // background handlers wait on this clock
            Thread.sleep(20);
        }
        JSONObject ping = report("collect_sdk_network_ping_info");
        assertEquals("127.0.0.1", ping.getString("remote_address"));
        assertEquals(3, ping.getInt("ping_num"));
        assertEquals(0, ping.getInt("ping_loss"));
        assertTrue(ping.getString("trace_res").contains("127.0.0.1"));
        JSONObject http = report("collect_sdk_network_http_info");
        assertEquals(200, http.getInt("status_code"));
        assertEquals("1001", http.getString("game_id"));
    }
}
