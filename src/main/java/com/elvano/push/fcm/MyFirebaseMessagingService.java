/*
 * Receives Firebase messages for the push module. Each non-empty data payload is passed to the
 * game and reported as read through the FcmManager singleton. A notification payload is posted as
 * a system notification that opens the app's launcher activity, unless the stored showType is 1.
 * Refreshed registration tokens go to FcmManager, which reports them once a user is bound.
 */
package com.elvano.push.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.c0_2;
import androidx.core.app.d0_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvano.push.bcore.config.YZConfig;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.push.bcore.util.FcmUtils;
import com.elvano.pushUtils.utils.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * Supplies the app's label from the package manager as the notification title fallback.
     */
    private String getApplicationName() {
        String applicationName;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * Prefers a drawable named push_icon in the app's package; getIdentifier returns 0 when there
     * is none, and the application icon is used instead.
     */
    private int getSmallIconId(Context context) {
        int resId = context.getResources().getIdentifier("push_icon", "drawable", context.getApplicationInfo().packageName);
        LogUtils.i("icon id :" + resId);
        if (resId == 0) {
            resId = context.getApplicationInfo().icon;
        }
        return resId;
    }


    /**
     * Passes a received data message to the game and reports it as read.
     */
    private void handleNow(Map<String, String> map) {
        // Runs for every non-empty data payload and sets the shared message id before backGame and
        // readMsg, so a later token report also carries it. A missing msgid is passed on as null.
        try {
            String action = map.get("action");
            String msgId = map.get("msgid");
            LogUtils.d("handleNow msgId = " + msgId);
            FcmConfig.MSG_ID = msgId;
            FcmManager.getInstance().backGame("receiveRemoteNotification", 1, "收到远程推送消息", action, msgId);
            FcmManager.getInstance().readMsg(msgId, YZUserManager.getInstance().getUserId());
            LogUtils.d("receive msg ,but userId is null,maybe not login");
        } catch (Exception e) {
            LogUtils.d("onMessageReceived error:" + e.getMessage());
        }


    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(int type, String link_url, RemoteMessage.Notification notification) {
        // Without a launcher activity the intent is empty; otherwise it starts the launcher
        // activity. Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same
        // PendingIntent, and the intent carries no action or msgid extras.
        Intent intent;
        if (FcmUtils.getLauncherActivity(this) == null) {
            intent = new Intent();
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(this, FcmUtils.getLauncherActivity(this));
            intent.setFlags(0x14000000);
        }
        int PendingFLAG = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingFLAG);

        String titleStr = notification.getTitle();
        // A missing or empty title falls back to the app label.
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = getApplicationName();
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        d0_2 builder = new d0_2(this, "channel_id");
        int smallIconId = getSmallIconId(this);
        builder.t.icon = smallIconId;
        builder.e = d0_2.b(titleStr);
        builder.f = d0_2.b(notification.getBody());
        // auto cancel
        builder.c(16, true);
        // default notification sound with notification audio attributes
        Notification systemNotification = builder.t;
        systemNotification.sound = defaultSoundUri;
        systemNotification.audioStreamType = -1;
        systemNotification.audioAttributes = c0_2.a(c0_2.d(c0_2.c(c0_2.b(), 4), 5));
        builder.g = pendingIntent;
        builder.q = 0;
        builder.j = 0;
        builder.n = Notification.CATEGORY_MESSAGE;
        builder.c(128, true);


        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            LogUtils.e("NotificationManager is null");
            return;
        }

        // On Android 8.0 and later, the channel is created at high importance under the id that
        // init also uses and is set on the builder.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

        {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", importance);
            notificationManager.createNotificationChannel(channel);
            builder.r = "channel_id";
        }


        try {
            // notificationCount is incremented for each post, so each notification gets its own id
            // and does not replace an earlier one; a failure to post is only logged.
            notificationManager.notify(YZConfig.notificationCount++, builder.a());
        } catch (Exception e) {
            LogUtils.e("show notification error!!,maybe icon is large：" + e.getMessage());
        }


    }

    /**
     * The data and notification parts are handled separately: any non-empty data map goes to
     * handleNow, and the notification part is posted only when showType is not 1.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            LogUtils.d("From: " + remoteMessage.getFrom() + "   " + remoteMessage.getNotification().getTitle()
                    + " messageId: " + remoteMessage.getMessageId());
        }

        // Check if message and data contains a data payload.
        String link_url = "";
        // The action text must look like {"action":{"link_url":"...","type":2}}; a missing key or
        // invalid JSON is caught, and any field not read by then keeps its default of an empty
        // link_url or type 0.
        int type = 0;
        if (remoteMessage != null && remoteMessage.getData() != null) {
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                String action = data.get("action");
                if (action != null) {
                    try {
                        JSONObject object = new JSONObject(action);
                        JSONObject action1 = object.getJSONObject("action");
                        link_url = action1.getString("link_url");
                        type = action1.getInt("type");
                    } catch (JSONException e) {
                        LogUtils.e("action is not null,but don't have openUrl");
                    }

                }

                handleNow(data);
            }

        }

        // Stored by FcmManager.registerPush; only the value 1 suppresses the system notification.
        int showType = com.elvano.pushUtils.utils.PreferenceTools.getInt(getApplicationContext(), "showType");


        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            if (showType != 1) {
                sendNotification(type, link_url,remoteMessage.getNotification());
            }
        }
    }

    /**
     * Firebase calls this when the registration token changes, and the token is passed on to
     * FcmManager.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.d("refreshedToken:" + token);
        sendRegistrationToServer(token);
    }

    /**
     * Keeps the refreshed FCM token in the manager.
     */
    private void sendRegistrationToServer(String refreshedToken) {

        FcmManager.getInstance().setFcm_token(refreshedToken);

    }

}
