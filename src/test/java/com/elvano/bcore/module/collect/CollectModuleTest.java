/*
 * Launches AppActivity with StubServer running, then waits up to 15 s of wall time for two things:
 * a device report on the analytics stub and a non-empty fingerprint id from the collectsdk module.
 * It then checks that the first report's client_id equals the module's getClientId answer.
 */
package com.elvano.bcore.module.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.AnalyticsApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectModuleTest {

    @Test
    public void deviceIsReportedAndItsFingerprintStored() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Uses a wall-clock deadline because each round spends both looper time and real sleep.
        long end = System.currentTimeMillis() + 15000;
        while ((AnalyticsApi.DEVICE_REPORTS.isEmpty() || PrinodorSdk.CALL_SDK_FUNCTION_STRING("collectsdk", "getFingerprintId", "{}").isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // background handlers wait on this clock
            Thread.sleep(20);
        }
        String clientId = PrinodorSdk.CALL_SDK_FUNCTION_STRING("collectsdk", "getClientId", "{}");
        assertFalse(clientId.isEmpty());
        // Only the first device report is compared.
        assertEquals(clientId, AnalyticsApi.DEVICE_REPORTS.get(0).getString("client_id"));
        assertFalse(PrinodorSdk.CALL_SDK_FUNCTION_STRING("collectsdk", "getFingerprintId", "{}").isEmpty());
    }
}
