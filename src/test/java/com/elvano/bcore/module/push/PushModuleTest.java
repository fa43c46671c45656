/*
 * Checks that the push module's permission query follows the NotificationManager state, and that
 * its open call starts the app's notification settings screen.
 */
package com.elvano.bcore.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    @Test
    public void notificationPermissionIsReadAndItsSettingsOpened() throws Exception {
        StubServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs startup work posted to the main looper before the module is queried.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Robolectric's NotificationManager reports notifications enabled until told otherwise, so
        // the first answer is true.
        assertTrue(PrinodorSdk.CALL_SDK_FUNCTION_BOOL("push", "isOpenUserNotification", "{}"));
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(PrinodorSdk.CALL_SDK_FUNCTION_BOOL("push", "isOpenUserNotification", "{}"));

        PrinodorSdk.CALL_SDK_FUNCTION("push", "openUserNotification", "{}", false);
        // The shadow records started intents; the next one must carry the app notification
        // settings action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
