/*
 * Remote push implementation wrapping YZPushManager. attachBaseContext reads appid and appkey from
 * the config text and the game id from the config module. init builds a YZRequestConfig from those
 * values and an opid read from a bundled asset, while lifecycle and bindUser calls pass straight
 * to the manager. Notifications from the manager's listener reach PushCallback only after
 * registerPush; one arriving earlier is held in callResult and delivered when registerPush runs.
 * attachBaseContext must come before init, because init reads the fields it fills.
 */
package com.elvano.bcore.module.push.fcm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.push.PushCallback;
import com.elvano.bcore.module.push.RemotePushBase;
import com.elvano.push.YZPushManager;
import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.listener.YZPushListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmImpl extends RemotePushBase {

    private static FcmImpl instance;

    private String appid;
    private String appkey;
    private String gameid;

    private YZPushManager pushManager = YZPushManager.newInstance();

    /**
     * Holds only the latest early notification: each one arriving before registration overwrites
     * the one before, so if three arrive early only the third is delivered.
     */
    private String callResult;
    /**
     * Set once registerPush runs and never cleared.
     */
    private boolean isRegister;

    private YZPushListener mListener = new YZPushListener() {
        @Override
        public void onResult(String method, String message) {
            BCoreLog.d("onResult:" + method + "    result:" + message);
            switch (method) {
                case "receiveRemoteNotification":
                    // hold the notification until registerPush has been called
                    if (isRegister) {
                        PushCallback.getInstance().pushCallback(message);
                    } else {
                        callResult = message;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static FcmImpl getInstance() {
        if (instance == null) {
            instance = new FcmImpl();
        }
        return instance;
    }

    /**
     * Reads opid from the extr of the first sdk_list entry under yz_sdk in the asset
     * bcore_module_config.json. A missing file, a missing key or bad JSON all give "0".
     */
    private String getOpid(Context context) {
        String config = readFileToString(context, "bcore_module_config.json");
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject obj = new JSONObject(config);
                obj =
                        obj.getJSONObject("yz_sdk").getJSONArray("sdk_list").getJSONObject(0)
                                .getJSONObject("extr");
                return obj.getString("opid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Joins the file's lines without line breaks; a read error is swallowed and the text read so
     * far is returned. An empty file gives the text "null", because the first readLine result is
     * appended unchecked.
     */
    private static String readFileToString(Context context, String filename) {
        StringBuffer config = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str;
            config.append(br.readLine());
            while ((str = br.readLine()) != null) {
                if (str == null) {
                    str = "";
                }
                config.append(str);
            }
            br.close();
            is.close();
        } catch (Exception e) {

        }
        return config.toString();
    }

    @Override
    public void attachBaseContext(Application application, Context context, String config) {
        super.attachBaseContext(application, context, config);
        try {
            // A JSON error stops at the failing key and leaves the later fields null; for example,
            // a missing appkey leaves appkey and gameid null. The manager is still attached below
            // either way.
            JSONObject object = new JSONObject(config);
            appid = object.getString("appid");
            appkey = object.getString("appkey");
            Map<String, Object> map = new HashMap<>(1);
            map.put("key", "yz_game_id");
            gameid =
                    (String) BCoreModuleManager.getInstance().invoke("config", "getValue",
                            map);
            BCoreLog.d("appid:" + appid + "   gameid:" + gameid);
        } catch (JSONException e) {
            BCoreLog.d("push config error:" + e.getMessage());
        }
        pushManager.attachBaseContext(application, context);
    }

    @Override
    public void bindUser(Map<String, Object> map) {
        pushManager.bindUser(map);
    }

    @Override
    public void init(Activity activity, Map<String, String> config) {
        super.init(activity, config);
        YZRequestConfig requestConfig = new YZRequestConfig();
        requestConfig.setAppid(appid);
        requestConfig.setAppkey(appkey);
        requestConfig.setGameid(gameid);
        requestConfig.setOpid(getOpid(activity));
        // mListener is the path by which notifications come back from the manager into this class.
        requestConfig.setmListener(mListener);
        pushManager.init(activity, requestConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pushManager.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pushManager.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        pushManager.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        pushManager.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        pushManager.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        pushManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        pushManager.onStop();
    }

    @Override
    public void registerPush(Map<String, Object> config) {
        super.registerPush(config);
        // The held notification is delivered before isRegister is set and before the manager
        // registers, so it reaches the listener ahead of any later one.
        if (callResult != null) {
            PushCallback.getInstance().pushCallback(callResult);
            callResult = null;
        }
        isRegister = true;
        pushManager.registerPush(config);
    }

}
