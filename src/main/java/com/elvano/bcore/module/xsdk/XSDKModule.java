/*
 * Registers the "xsdk" module. attachBaseContext reads the appid and appkey from the first
 * "sdk_list" entry's "extr" object, init passes them with the activity to XSDKHandler, and
 * callFunction forwards calls to that handler. A failed parse clears isInitSuccess, after which
 * init skips the handler and callFunction returns null.
 */
package com.elvano.bcore.module.xsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.hms.activity.a_2;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSDKModule extends BCoreModule {

    private String appId;
    private String appKey;
    /**
     * Starts true and is cleared only by a JSONException in attachBaseContext; nothing sets it
     * back to true.
     */
    private boolean isInitSuccess = true;

    public static class InstanceImpl {
        private static final XSDKModule mInstance = new XSDKModule();

        private InstanceImpl() {
        }
    }

    public static XSDKModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private XSDKModule() {
        super();
    }

    @Override
    public String getModuleName() {
        return "xsdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.2.0";
    }

    @Override
    public void attachBaseContext(Application application, Context context, String info) {
        a_2.s("XSDKModule:attachBaseContext|config为：", info);
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONArray sdkList = jsonObject.getJSONArray("sdk_list");
            // Only index 0 is read; an empty array or a missing "appid" or "appkey" throws
            // JSONException and lands in the catch block.
            JSONObject xsdkObject = sdkList.getJSONObject(0);
            JSONObject extrObject = xsdkObject.getJSONObject("extr");
            appId = extrObject.getString("appid");
            appKey = extrObject.getString("appkey");
        } catch (JSONException e) {
            isInitSuccess = false;
            BCoreLog.d("XSDKModule:attachBaseContext|获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        BCoreLog.d("XSDKModule:init");
        // The base init runs before the flag check, so it happens even when the config failed to
        // parse.
        super.init(activity, params, listener);
        if (!isInitSuccess) {
            return;
        }
        XSDKHandler.getInstance().init(appId, appKey, activity);
    }

    @Override
    public Object callFunction(String func, Map<String, Object> params) {
        a_2.s("XSDKModule:callFunction|方法名为：", func);
        if (!isInitSuccess) {
            return null;
        }
        return ClassUtils.invoke(XSDKHandler.getInstance(), "xsdk", func, params);
    }
}
