/*
 * Reaches the platform layer the way the game does: AppActivity starts it, then PrinodorSdk's
 * static calls hit modules by name, and answers return as JsbBridge lines read by await(). The
 * tests cover ids read from the config, typed and untyped generic calls, and reports that must
 * wait for the privacy state. Defines.readyToReport and Defines.reportable are reset before each
 * test, since the privacy checks read them.
 */
package com.mellerel.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.Defines;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.CallBackListenerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The platform layer as the game reaches it: AppActivity, then PrinodorSdk's static calls. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void reset() {
        JsbBridge.clear();
        Defines.readyToReport = false;
        Defines.reportable = false;
    }

    /** Starts the game and waits until init has reached it (the start itself: AppActivityTest). */
    private static void start() throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("PRINODOR_SDK_INIT_SUCCESS", await("PRINODOR_SDK_INIT_SUCCESS"));
    }

    /**
     * Returns quietly after 500 rounds if the state never came; callers then assert on the flags.
     */
    private static void awaitPrivacyState() throws InterruptedException {
        for (int i = 0; i < 500 && !Defines.readyToReport; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the event (answers of HTTP calls arrive on the main looper) and returns its line. */
    private static String await(String event) throws InterruptedException {
        // Matches the bare event or the event followed by a space and its payload; after about 5 s
        // it returns an empty string, so the caller's assertion fails instead of hanging.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : JsbBridge.received()) {
                if (line.equals(event) || line.startsWith(event + " ")) {
                    return line;
                }
            }
            Thread.sleep(10);
        }
        return "";
    }

    @Test
    public void idsComeFromTheConfig() throws Exception {
        start();
        assertEquals("1001", PrinodorSdk.getGameId());
        assertEquals("2001", PrinodorSdk.getOpId());
        assertEquals("1001001", PrinodorSdk.getOpGameId());
    }

    @Test
    public void genericCallsReachTheModuleAndAnswer() throws Exception {
        start();
        // The same opid value is read as a string, an int and a float; opgameid 1001001 is below
        // 16777216, so as a float it is exact and a delta of 0 holds.
        assertEquals("2001", PrinodorSdk.CALL_SDK_FUNCTION_STRING("elvano", "getValue", "{\"key\":\"opid\"}"));
        assertEquals(2001, PrinodorSdk.CALL_SDK_FUNCTION_INT("elvano", "getValue", "{\"key\":\"opid\"}"));
        assertEquals(1001001f, PrinodorSdk.CALL_SDK_FUNCTION_FLOAT("elvano", "getValue", "{\"key\":\"opgameid\"}"), 0f);
        // The account platform's config names a support page.
        assertTrue(PrinodorSdk.CALL_SDK_FUNCTION_BOOL("platform", "hasCustomerService", "{}"));
        // An unknown module gives an empty string rather than an error.
        assertEquals("", PrinodorSdk.CALL_SDK_FUNCTION_STRING("nosuchmodule", "getValue", "{}"));

        // A function the module lacks: the module answers with code -7, which reaches the game.
        PrinodorSdk.CALL_SDK_FUNCTION("config", "getVersionName", "{}", false);
        String answer = await("PRINODOR_SDK_CALLBACK");
        assertTrue(answer, answer.startsWith("PRINODOR_SDK_CALLBACK [\"config\",\"getVersionName\"") && answer.contains("-7"));
    }

    @Test
    public void reportsWaitForThePrivacyStateInCallOrder() throws Exception {
        // Reports made before start() are held: the level stays 0 until the privacy state is
        // granted, then both are applied in call order, so the level ends as 7 from onLevelUp and
        // not 5 from onCreateRole.
        PlatformData.getInstance().getGameData().put("level", "0");
        PrinodorSdk.onCreateRole("s1", "S1", "r1", "Role", "5", "0", "op1", "0");
        PrinodorSdk.onLevelUp("s1", "S1", "r1", "Role", "7", "0", "op1", "0");
        assertEquals("0", PlatformData.getInstance().getGameData().getRoleLevel());

        start(); // after init the platform asks for the privacy state; here it is granted
        awaitPrivacyState();
        assertTrue(Defines.reportable);
        assertEquals("7", PlatformData.getInstance().getGameData().getRoleLevel());
    }

    @Test
    public void reportsAreDroppedWhenPrivacyIsRefused() throws Exception {
        start();
        awaitPrivacyState();
        // Cleared again so that the next report is held until a new privacy answer arrives.
        Defines.readyToReport = false;
        PlatformData.getInstance().getGameData().put("level", "0");
        PrinodorSdk.onLevelUp("s1", "S1", "r1", "Role", "9", "0", "op1", "0");
        // The account plugin's answer: the player refused.
        CallBackListenerManager.getInstance().callOtherFunctionResult("checkPAStatus", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal the held level-up is dropped, so reporting stays off and the level
        // stays 0.
        assertFalse(Defines.reportable);
        assertEquals("0", PlatformData.getInstance().getGameData().getRoleLevel());
    }
}
