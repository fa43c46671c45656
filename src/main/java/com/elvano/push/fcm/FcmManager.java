/*
 * Connects Firebase Cloud Messaging to a game as a singleton. init stores the activity and request
 * config, points the push endpoints at the configured domain, handles any launch intent, and gets
 * a report token, fetching a new one when the cached one is over an hour old. bindUser and
 * setFcm_token send the FCM registration token to the server, readMsg reports opened or received
 * messages, and checkPushStatus reports disabled notifications. Every report carries report_token,
 * and the report methods share the once flag that governs resending after a token error. Push
 * events reach the game through backGame.
 */
package com.elvano.push.fcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elvano.push.bcore.callback.ReportCallback;
import com.elvano.push.bcore.callback.WPTokenCallback;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.constant.H;
import com.elvano.push.bcore.entity.PenetrateActionEntity;
import com.elvano.push.bcore.manager.YZUserManager;
import com.elvano.push.bcore.module.BaseRemotePush;
import com.elvano.push.bcore.util.FcmUtils;
import com.elvano.push.bcore.util.HttpUtils;
import com.elvano.pushUtils.utils.GsonUtils;
import com.elvano.pushUtils.utils.LogUtils;
import com.elvano.pushUtils.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class FcmManager extends BaseRemotePush {

    /**
     * Created lazily under the class lock in getInstance; the messaging service uses this same
     * instance, so the activity and config it needs exist only after init has run.
     */
    private static FcmManager instance;
    public Activity mActivity;
    public YZRequestConfig mConfig;
    /**
     * Server-issued token sent as report_token with every report; it is set by the fetch in init,
     * from the cached preference value, or by a refresh after a token or sign error.
     */
    private String report_token;
    private String fcm_token;
    public int showType;
    private static String TAG = "wepush";
    /**
     * Error codes passed to a ReportCallback that make the report methods fetch a new report token
     * and resend the same event.
     */
    private static int TOKEN_ERROR = 507;
    private static int SIGN_ERROR = 508;
    /**
     * Shared by reportToken, readMsg and checkPushStatus: it starts true and is cleared by the
     * first successful refresh in any of them, after which a TOKEN_ERROR reply no longer causes a
     * resend from any of them.
     */
    private boolean once = true;
    private YZUserManager userManager = YZUserManager.getInstance();
    /**
     * Bound to the main looper so backGame reaches the listener on the UI thread even when called
     * from the messaging service's background thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public Queue<String> msgIds = new LinkedList<>();

    public static FcmManager getInstance() {
        synchronized (FcmManager.class) {
            if (instance == null) {
                instance = new FcmManager();
            }
            return instance;
        }
    }

    private FcmManager() {
    }


    /**
     * Must run before the report methods and backGame can do anything, since they return early or
     * drop the event while mActivity or mConfig is null.
     */
    @Override
    public void init(@NonNull Activity activity, @NonNull YZRequestConfig config) {
        LogUtils.v("local remotePush: 2.1.2");
        this.mActivity = activity;
        this.mConfig = config;
        // Runs before the token fetch and the read report below so those requests use the
        // overridden endpoints.
        initUrl();
        //通过推送启动走这里
        dealIntent(activity.getIntent());

        //在android 8.0及以上需要下面的通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creates the "channel_id" channel at low importance; the messaging service creates a
            // channel with the same id at high importance before posting.
            try {
                NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                Log.e(TAG, "init: " + e.toString());
            }
        }

        // token_time is compared in seconds, like now__Time; a token more than 3600 s old is
        // refetched. For example, tokenTime 1000 with now 4601 fetches, while now 4600 reuses the
        // stored report_token.
        long tokenTime = com.elvano.pushUtils.utils.PreferenceTools.getLong(activity, "token_time");
        long now__Time = System.currentTimeMillis() / 1000;
        // Read once here and captured by the callback, so the ClosePush report reflects the
        // notification setting at init time.
        boolean isOpenPush = FcmUtils.isNotificationEnabled(mActivity);
        if (now__Time > tokenTime + 3600) {
            HttpUtils.getWPTokenHttp(activity, config, new WPTokenCallback() {
                @Override
                public void getToken(Boolean flag, String token) {
                    if (flag) {
                        report_token = token;
                        if (!isOpenPush) {
                            // checkPushStatus needs a non-empty report_token, so it runs only
                            // after a successful fetch; a failed fetch skips it.
                            checkPushStatus();
                        }
                    }
                }
            });
        } else {
            // The stored value may be empty, in which case checkPushStatus sends nothing.
            report_token = com.elvano.pushUtils.utils.PreferenceTools.getString(activity, "report_token");
            if (!isOpenPush) {
                checkPushStatus();
            }
        }
        Log.e(TAG, "tokenTime: " + tokenTime);
        Log.e(TAG, "now__Time: " + now__Time);
        Log.e(TAG, "isOpenPush: " + isOpenPush);


    }

    @Override
    public void onNewIntent(final Intent intent) {
        dealIntent(intent);

    }

    /**
     * Runs for every non-null intent, even one without push extras; in that case MSG_ID is reset
     * to null, no read report is sent, and the game still gets a receiveRemoteNotification
     * callback with an empty action.
     */
    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String extra = intent.getStringExtra("extra");
        String action = intent.getStringExtra("action");
        String msgId = intent.getStringExtra("msgid");
        LogUtils.d("msgId = " + msgId);
        // Kept in a static field so a later reportToken attaches this message id to its SetToken
        // and MsgAndUser events.
        FcmConfig.MSG_ID = msgId;
        LogUtils.d("dealIntent:" + extra + "|" + action + "|" + msgId);
        PenetrateActionEntity penetrateAction = GsonUtils.toBean(action, PenetrateActionEntity.class);

        // Only a type 2 action with a non-empty link_url opens that URL; a null entity or any
        // other type opens nothing.
        if (penetrateAction != null && penetrateAction.getType() == 2) {
            if (!TextUtils.isEmpty(penetrateAction.getLink_url())) {
                FcmUtils.openUrl(mActivity, penetrateAction.getLink_url());
            }
        }

        if (msgId != null) {
            readMsg(msgId, userManager == null ? "" : userManager.getUserId());
        }
        backGame("receiveRemoteNotification", 1, "收到远程推送消息", action, msgId);
    }

    /**
     * Passes a push event to the game listener on the main thread.
     */
    public void backGame(final String fromMethod, final int code,
                         final String msg, final String action, final String msgid) {
        // The event is dropped before init. The listener gets JSON of the form
        // {"data":{"userInfo":{"action":{...},"msgid":"..."}},"code":1,"msg":"..."}. A non-empty
        // action that is not valid JSON throws inside the try, so the listener is not called. A
        // null msgid leaves that key out.
        if (mConfig != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    JSONObject params = new JSONObject();
                    JSONObject userInfo = new JSONObject();
                    try {
                        if (!TextUtils.isEmpty(action)) {
                            userInfo.put("action", new JSONObject(action));
                        } else {
                            userInfo.put("action", "");
                        }
                        userInfo.put("msgid", msgid);
                        params.put("userInfo", userInfo);
                        object.put("data", params);
                        object.put("code", code);
                        object.put("msg", msg);
                        mConfig.getListener().onResult(fromMethod, object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Requires params with a non-empty osdk_user_id; otherwise it logs and returns without
     * fetching a token. The id is stored on the user manager before the asynchronous token
     * request, and the completion callback reports the token with that same id.
     */
    @Override
    public void bindUser(Map<String, Object> params) {
        LogUtils.d("push bindUser " + params);
        if (params == null) {
            LogUtils.e("bindUser failed,params is null");
            return;
        }
        String userId = StringUtils.toString(params.get("osdk_user_id"));
        if (TextUtils.isEmpty(userId)) {
            LogUtils.e("bind user failed, osdk_user_id is empty");
            return;
        }
        userManager.setUserId(userId);

        try {

            // getToken completes asynchronously; a failed task is only logged, and an exception
            // thrown while starting the request is caught below and logged.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();


                            LogUtils.d("token:" + token);
                            reportToken(token, userId);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e("token==null,maybe do not support google play " + e.getMessage());

        }

    }

    /**
     * True once init has stored a config and the user manager holds a non-null user id; an empty
     * id still counts.
     */
    public boolean isUserInit() {
        if (mConfig == null || YZUserManager.getInstance().getUserId() == null) {
            return false;
        }
        return true;
    }

    /**
     * 上报Token
     */
    public void reportToken(final String FCMToken, final String userId) {
        // MSG_ID may be null when no push has been opened or received yet; it is sent as it is.
        HashMap<String, String> map = new HashMap<>();
        map.put("report_token", report_token);
        map.put("token", FCMToken);
        map.put("event_id", "SetToken");
        map.put("user_id", userId);
        map.put("msg_id", FcmConfig.MSG_ID);


        //调用服务器接口传递userId和FCMToken
        if (mActivity != null && mConfig != null) {

            // On TOKEN_ERROR or SIGN_ERROR while once is true, this fetches a new report token. If
            // that succeeds, it clears once and calls reportToken again with the same FCM token
            // and user id. A failed refresh sends nothing more.
            HttpUtils.report(mActivity, mConfig, map, new ReportCallback() {
                @Override
                public void report(int errCode) {
                    if (once && errCode == TOKEN_ERROR) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean flag, String token) {
                                if (flag) {
                                    report_token = token;
                                    once = false;
                                    reportToken(FCMToken, userId);
                                }
                            }
                        });
                    } else if (once && errCode == SIGN_ERROR) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean flag, String token) {
                                if (flag) {
                                    report_token = token;
                                    once = false;
                                    reportToken(FCMToken, userId);
                                }
                            }
                        });
                    }
                }
            });


            // When a push message id is known and the user id is non-empty, the same map is sent
            // again with event_id MsgAndUser; the result of that report is ignored.
            if (!TextUtils.isEmpty(FcmConfig.MSG_ID) && !TextUtils.isEmpty(userId)) {
                map.put("event_id", "MsgAndUser");
                HttpUtils.report(mActivity, mConfig, map, new ReportCallback() {
                    @Override
                    public void report(int errCode) {

                    }
                });
            }

        }
    }

    /**
     * Called from onNewToken. Before init and a bound user id the token is only stored; bindUser
     * later fetches and reports the token itself.
     */
    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
        if (isUserInit()) {
            reportToken(fcm_token, userManager.getUserId());
        }
    }

    /**
     * 消息已读上报
     */
    public void readMsg(final String msgid, final String userId) {
        // Sent with whatever report_token is current, so a read reported before the init fetch
        // completes goes out with the earlier value.
        HashMap<String, String> map = new HashMap<>();
        map.put("report_token", report_token);
        map.put("event_id", "MessageRead");
        map.put("msg_id", msgid);
        map.put("user_id", userId);

        if (mActivity != null && mConfig != null) {

            // Refreshes the report token on TOKEN_ERROR while once is true, and on SIGN_ERROR;
            // only a successful refresh resends the read report with the same id and user.
            HttpUtils.report(mActivity, mConfig, map, new ReportCallback() {
                @Override
                public void report(int errCode) {
                    if (once && errCode == TOKEN_ERROR) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean flag, String token) {
                                if (flag) {
                                    report_token = token;
                                    once = false;
                                    readMsg(msgid, userId);
                                }
                            }
                        });
                    } else if (errCode == SIGN_ERROR) {
                        HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                            @Override
                            public void getToken(Boolean flag, String token) {
                                if (flag) {
                                    report_token = token;
                                    once = false;
                                    readMsg(msgid, userId);
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * showType keeps its previous value when the key is absent and is persisted either way; the
     * messaging service reads the stored value and posts no system notification when it is 1.
     */
    @Override
    public void registerPush(Map<String, Object> prams) {
        super.registerPush(prams);
        if (prams == null) {
            LogUtils.w("registerPush params is empty");
            return;
        }
        userManager.setLang(StringUtils.toString(prams.get("lang")));
        if (prams.get("showType") != null) {
            showType = Integer.parseInt(prams.get("showType").toString());
        }

        com.elvano.pushUtils.utils.PreferenceTools.saveInt(mActivity, "showType", showType);

    }


    /**
     * Reports a ClosePush event and is used by init when notifications are disabled. It does
     * nothing without a report_token or before init, and it refreshes and resends in the same way
     * as readMsg.
     */
    private void checkPushStatus() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(report_token)) {
            map.put("report_token", report_token);
            map.put("event_id", "ClosePush");
            if (mActivity != null && mConfig != null) {
                HttpUtils.report(mActivity, mConfig, map, new ReportCallback() {
                    @Override
                    public void report(int errCode) {

                        if (once && errCode == TOKEN_ERROR) {
                            HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                                @Override
                                public void getToken(Boolean flag, String token) {
                                    if (flag) {
                                        report_token = token;
                                        once = false;
                                        checkPushStatus();
                                    }
                                }
                            });
                        } else if (errCode == SIGN_ERROR) {
                            HttpUtils.getWPTokenHttp(mActivity, mConfig, new WPTokenCallback() {
                                @Override
                                public void getToken(Boolean flag, String token) {
                                    if (flag) {
                                        report_token = token;
                                        once = false;
                                        checkPushStatus();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

    }


    /**
     * Reads the "foreign" entry of the Push URL config. Only a non-empty value replaces the static
     * service base and the get-token and report endpoints built from it; otherwise their existing
     * values stay. A null config throws inside the try and is only logged.
     */
    private void initUrl() {
        JSONObject domainJo = BaseUrls.getInstance().getUrlConfig(mActivity, "Push");
        try {
            String baseUrl = domainJo.optString("foreign");
            LogUtils.d("push baseUrl== " + baseUrl);
            if (!TextUtils.isEmpty(baseUrl)) {
                H.NEW_SERVICES = baseUrl;
                H.GET_WP_TOKEN_KEY = H.NEW_SERVICES + "/api/get-token/wepush";
                H.REPORT = H.NEW_SERVICES + "/api/we-push/report";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("push 域名解析失败==");
        }
    }


}
