/*
 * Drives sharing from PrinodorSdk into the share handler and checks the PRINODOR_SHARE_FINISH line
 * the game receives. setUp installs a Facebook package, launches AppActivity, waits for init and
 * clears the bridge. It then sleeps past the debounce window so a test's first share is not
 * dropped. Shares without a platform open a picker dialog whose item click or dismissal decides
 * the result code. Shares that carry a platform code finish without a picker step being driven.
 */
package com.elvano.bcore.module.ralvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.wgame.resqrush.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Share: PrinodorSdk.share / "yzsharesdk" share → RalviLinHandler → RalviLinFacebook → PRINODOR_SHARE_FINISH. */
@RunWith(RobolectricTestRunner.class)
public class RalviLinHandlerTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The device has the Facebook app.
        PackageInfo facebook = new PackageInfo();
        // Installing this package makes one share target available, which the picker test expects
        // as its only grid entry.
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        Robolectric.buildActivity(AppActivity.class).setup();
        waitForLines("PRINODOR_SDK_INIT_SUCCESS", 1);
        JsbBridge.clear();
        // Shares closer than 1.5 s to the last one are dropped.
        Thread.sleep(1600);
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

    static void waitForLines(String prefix, int count) throws InterruptedException {
        // Up to 500 rounds, each advancing 50 ms of looper time and sleeping 20 ms.
        for (int i = 0; i < 500 && lines(prefix).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The failure message lists every received line, so a wrong or missing result can be seen.
        assertTrue(prefix + " x" + count + " not in " + JsbBridge.received(), lines(prefix).size() >= count);
    }

    @Test
    public void textSharedThroughThePicker() throws Exception {
        PrinodorSdk.share("ResQ Rush", "I rescued 12 cats", "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's targets live in the dialog's gridview.
        GridView grid = picker.findViewById(R.id.gridview);
        // Exactly one entry, matching the single installed package from setUp.
        assertEquals(1, grid.getAdapter().getCount());
        // Choosing the only target starts the share, and its result reaches the game as a finish
        // line.
        shadowOf(grid).performItemClick(0);
        waitForLines("PRINODOR_SHARE_FINISH", 1);
        // The whole line is compared: code "1" followed by the handler's message text.
        assertEquals("PRINODOR_SHARE_FINISH [\"1\",\"分享成功\"]", lines("PRINODOR_SHARE_FINISH").get(0));
    }

    @Test
    public void closingThePickerCancels() throws Exception {
        PrinodorSdk.share("ResQ Rush", "I rescued 12 cats", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the picker without choosing a target yields a line whose code is "3".
        ShadowDialog.getLatestDialog().dismiss();
        waitForLines("PRINODOR_SHARE_FINISH", 1);
        assertTrue(lines("PRINODOR_SHARE_FINISH").get(0).startsWith("PRINODOR_SHARE_FINISH [\"3\""));
    }

    @Test
    public void imageSharedDirectly() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 8x8 PNG, so the path handed to the share points to a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image share with platform "7" is expected to finish with code "1".
        PrinodorSdk.CALL_SDK_FUNCTION("yzsharesdk", "share", "{\"images\":\"" + image.getAbsolutePath() + "\",\"platform\":\"7\"}", false);
        waitForLines("PRINODOR_SHARE_FINISH", 1);
        assertTrue(lines("PRINODOR_SHARE_FINISH").get(0).startsWith("PRINODOR_SHARE_FINISH [\"1\""));
    }

    @Test
    public void linkSharedDirectlyOnceWithinTheDebounce() throws Exception {
        String link = "{\"content\":\"Join me\",\"url\":\"https://resqrush.example/invite\",\"platform\":\"7\"}";
        PrinodorSdk.CALL_SDK_FUNCTION("yzsharesdk", "share", link, false);
        // The second call comes at once, inside the 1.5 s debounce window.
        PrinodorSdk.CALL_SDK_FUNCTION("yzsharesdk", "share", link, false);
        waitForLines("PRINODOR_SHARE_FINISH", 1);
        // Gives any second finish line a further second of looper time before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, lines("PRINODOR_SHARE_FINISH").size());
    }

    @Test
    public void unknownPlatformCodeDoesNotCrash() throws Exception {
        // Platform 99 passes as long as no exception escapes the call or the idle.
        PrinodorSdk.CALL_SDK_FUNCTION("yzsharesdk", "share", "{\"content\":\"hi\",\"platform\":\"99\"}", false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
