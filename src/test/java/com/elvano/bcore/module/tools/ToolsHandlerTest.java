/*
 * Checks tools jobs reached through PrinodorSdk's static calls after AppActivity is launched with
 * StubServer running. Some jobs answer directly by return value or clipboard, and others answer
 * later with an event line on JsbBridge. await polls for those lines. Because bridge lines
 * accumulate, each test clears the bridge at the point where its awaited event cannot yet have
 * arrived.
 */
package com.elvano.bcore.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The tools module's jobs, from AppActivity and PrinodorSdk's static calls. */
@RunWith(RobolectricTestRunner.class)
public class ToolsHandlerTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the event (answers of HTTP calls arrive on the main looper) and returns its line. */
    private static String await(String event) throws InterruptedException {
        // Up to 500 rounds of idle plus 10 ms sleep. It returns "" instead of failing, so the
        // caller's assertion shows the empty line. Matching on the event name plus a space keeps
        // longer names sharing the prefix from matching.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : JsbBridge.received()) {
                if (line.startsWith(event + " ")) {
                    return line;
                }
            }
            Thread.sleep(10);
        }
        return "";
    }

    @Test
    public void clientIpIsTheOneTheServerSees() throws Exception {
        start();
        // Clears after startup so only the answer to this getClientIp call can match.
        JsbBridge.clear();
        PrinodorSdk.getClientIp();
        String line = await("PRINODOR_UPDATE_CLIENT_IP");
        // The IP seen by the local stub server is loopback.
        assertTrue(line, line.contains("\\\"ip\\\":\\\"127.0.0.1\\\""));
        // Once the event has arrived, the direct return value also carries the same IP.
        assertEquals("127.0.0.1", new JSONObject(PrinodorSdk.getClientIp()).getString("ip"));
    }

    @Test
    public void deviceInfoCollectionDataAndDeviceCheck() throws Exception {
        // Clears before startup because the device check event is sent during launch.
        JsbBridge.clear();
        start();
        assertEquals("com.wgame.resqrush", new JSONObject(PrinodorSdk.getDeviceInfo()).getString("package_name"));
        assertEquals("com.wgame.resqrush", new JSONObject(PrinodorSdk.getCollectionData()).getString("bundle_id"));
        assertTrue(await("PRINODOR_DEVICE_CHECK_INFO").startsWith("PRINODOR_DEVICE_CHECK_INFO [\"1\""));
        // is_ad_device is false for this device.
        assertEquals(false, new JSONObject(PrinodorSdk.getAdvertiseDeviceInfo()).getBoolean("is_ad_device"));
    }

    @Test
    public void copyStringLandsOnTheClipboard() {
        AppActivity activity = start();
        PrinodorSdk.copyString("invite-42");
        // Runs main-looper work so the copy has taken effect before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void storeReviewReportsClose() throws Exception {
        start();
        JsbBridge.clear();
        PrinodorSdk.storeReview();
        assertEquals("PRINODOR_GET_STORE_REVIEW_CLOSE [\"1\",\"success\"]", await("PRINODOR_GET_STORE_REVIEW_CLOSE"));
    }
}
