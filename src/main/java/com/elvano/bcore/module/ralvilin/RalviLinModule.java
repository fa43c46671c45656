/*
 * Builds the list of share platform implementations named in the module config JSON and hands each
 * its key and secret. It forwards lifecycle events to every platform in the list and routes calls
 * by name to RalviLinHandler, which reads the list through getPlatformArr. Platform init runs
 * once: immediately in init when BCoreUrls reports a foreign build, otherwise when a checkPAStatus
 * callback carries code 1. Both paths share the isInit flag.
 */
package com.elvano.bcore.module.ralvilin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalviLinModule extends BCoreModule {
    /**
     * Filled by attachBaseContext in config order. The handler and every forwarding loop iterate
     * it in that order.
     */
    private ArrayList<RalviLinBase> mSharePT = new ArrayList<>();
    /**
     * Shared by init and onModuleCallback, so whichever path reaches it first runs platform init
     * and the other returns early.
     */
    private Boolean isInit = false;

    private static class InstanceImpl {
        private static final RalviLinModule mInstance = new RalviLinModule();
    }
    public static final RalviLinModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
    }

    @Override
    public void attachBaseContext(Application application, Context context, String moduleConfig) {
        // 配置中含有 appsecret，不输出配置内容
        BCoreLog.d("ralviLin attachBaseContext");

        try {
            // Expected shape: {"sdk_list":[{"jar_name":..., "extr":{"appkey":...,
            // "appsecret":...}}]}. A JSONException, such as a missing sdk_list, ends the loop, and
            // platforms added before it stay registered.
            JSONObject object = new JSONObject(moduleConfig);
            JSONArray sdkList = object.getJSONArray("sdk_list");

            for (int i = 0; i < sdkList.length(); i++) {
                JSONObject item = sdkList.getJSONObject(i);
                String classPackage = item.optString("jar_name");
                BCoreLog.d("jarName==" + classPackage);

                // Entries whose jar_name is "1" are skipped without creating a platform.
                if("1".equals(classPackage)){
                    continue;
                }

                // The platform is instantiated by class name and registered before "extr" is read.
                // An entry without "extr" therefore stays registered and receives no keys.
                RalviLinBase sharePlatform = ClassUtils.getInstance(classPackage, RalviLinBase.class);
                BCoreLog.d("sharePlatform.getPlatformName()==" + sharePlatform.getPlatformName());
                mSharePT.add(sharePlatform);

                JSONObject jsonObject = item.optJSONObject("extr");
                if (jsonObject == null) {
                    continue;
                }
                String appKey = jsonObject.optString("appkey");
                String appsecret = jsonObject.optString("appsecret");

                // With an empty appkey the platform receives no keys, and appsecret is not used.
                if (!TextUtils.isEmpty(appKey)) {
                    BCoreLog.d("ralviLin appkey==" + appKey);
                    sharePlatform.attachBaseContext(context, appKey, appsecret);
                }
            }


        } catch (JSONException e) {
            BCoreLog.d("ralviLin 获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("RalviLinModule:callFunction|方法名为：" + funcName);
        // Dispatches by method name to RalviLinHandler, so its public method names form the
        // callable API of this module.
        return ClassUtils.invoke(RalviLinHandler.getInstance(), getModuleName(), funcName, params);
    }

    @Override
    public String getModuleName() {
        return "yzsharesdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.4";
    }

    public ArrayList<RalviLinBase> getPlatformArr() {
        return mSharePT;
    }

    @Override
    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        super.init(activity, params, listener);
        // Builds that are not foreign initialize platforms only from the checkPAStatus callback.
        if (BCoreUrls.getInstance().isForeign()) {
            BCoreLog.d("ralviLin 海外无需判断隐私合规，直接开始初始化");
            if (isInit) {
                BCoreLog.d("ralviLin 防止重复调用初始化");
                return;
            }
            isInit = true;
            for (int i = 0; i < mSharePT.size(); i++) {
                mSharePT.get(i).init(activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every registered platform sees every result, in registration order.
        for (int i = 0; i < mSharePT.size(); i++) {
            mSharePT.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onModuleCallback(String funcName, String result) {
        super.onModuleCallback(funcName, result);
        BCoreLog.d("DeviceInfo onModuleCallback funcName:" + funcName + ",result:" + result);
        // Only checkPAStatus is handled; other names do nothing after the superclass call.
        switch (funcName) {
            case "checkPAStatus":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects a JSON result like {"code":1}. Any other value logs refusal, and a
                    // missing code or invalid JSON is caught below, so init does not run.
                    int allow = jsonObject.getInt("code");
                    if (allow == 1) {
                        BCoreLog.d("ralviLin onModuleCallback  隐私合规通过，开始初始化");
                        if (isInit) {
                            BCoreLog.d("ralviLin 防止重复调用初始化");
                            return;
                        }
                        isInit = true;
                        for (int i = 0; i < mSharePT.size(); i++) {
                            // Uses the activity the base module holds, since this callback
                            // receives none.
                            mSharePT.get(i).init(getActivity());
                        }
                    } else {
                        BCoreLog.d("ralviLin onModuleCallback 不同意隐私合规。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("ralviLin onModuleCallback 隐私合规报错了");
                }
                break;
        }
    }
}
