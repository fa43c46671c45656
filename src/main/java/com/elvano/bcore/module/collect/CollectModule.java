/*
 * Connects the collection feature to the BCore module system and decides when the singleton
 * CollectHandler may start reporting. attachBaseContext reads app_id from the module config JSON.
 * init starts reporting at once for foreign builds; otherwise the checkPAStatus callback must
 * first return code 1. The isReport flag lets only the first of these triggers call report. A
 * login callback re-runs the token check without the retry limit when no fingerprint is stored,
 * and callFunction forwards named calls to CollectHandler.
 */
package com.elvano.bcore.module.collect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectModule extends BCoreModule {
    private String appId;
    /**
     * Set by the first trigger that calls CollectHandler.report; init and checkPAStatus both check
     * it, so report runs at most once.
     */
    private Boolean isReport = false;

    public static final CollectModule getInstance() {
        return CollectModule.InstanceImpl.mInstance;
    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
    }

    @Override
    public void attachBaseContext(Application app, Context base, String json) {
        BCoreLog.e("DeviceInfo attachBaseContext==");
        BCoreLog.d("attachBaseContext" + json);
        try {
            JSONObject content = new JSONObject(json);
            // Expects the shape {"sdk_list":[{"extr":{"app_id":...}}]} and reads only the first
            // entry. On failure appId stays null and is passed as-is to report.
            appId = content.getJSONArray("sdk_list").getJSONObject(0).getJSONObject("extr").getString("app_id");
            BCoreLog.d("DeviceInfo appId==" + appId);
        } catch (JSONException e) {
            BCoreLog.d("DeviceInfo 获取参数失败");
            e.printStackTrace();
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("DeviceInfo:callFunction|方法名为：" + funcName);
        // Public handler methods such as getClientId and getFingerprintId take Map<String, Object>
        // to match this forwarding.
        return ClassUtils.invoke(CollectHandler.getInstance(), getModuleName(), funcName, params);
    }

    @Override
    public String getModuleName() {
        return "collectsdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.3";
    }

    @Override
    public void init(Activity activity, Map<String, String> bundle, OnModuleListener listener) {
        // super.init runs first because CollectHandler.initConfig reads the activity and listener
        // through getActivity and getModuleListener.
        super.init(activity, bundle, listener);
        boolean isForeign = BCoreUrls.getInstance().isForeign();
        // Non-foreign builds do nothing here and wait for checkPAStatus.
        if (isForeign) {
            //海外无需判断隐私合规，直接开始初始化
            BCoreLog.d("DeviceInfo 海外无需判断隐私合规，直接开始初始化");
            if (isReport) {
                BCoreLog.d("DeviceInfo 已调用一次上报，防止重复调用");
                return;
            }
            isReport = true;
            CollectHandler.getInstance().report(appId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CollectHandler.getInstance().onDestroy();
    }

    @Override
    public void onModuleCallback(String funcName, String json) {
        super.onModuleCallback(funcName, json);
        BCoreLog.d("DeviceInfo onModuleCallback funcName:" + funcName + ",result:" + json);
        switch (funcName) {
            case "checkPAStatus":
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws when code is missing; the catch logs it, and no report starts.
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        BCoreLog.d("DeviceInfo onModuleCallback  隐私合规通过，开始初始化");
                        //防止重复上报
                        if (isReport) {
                            BCoreLog.d("DeviceInfo 已调用一次上报，防止重复调用");
                            return;
                        }
                        isReport = true;
                        CollectHandler.getInstance().report(appId);
                    } else {
                        BCoreLog.d("DeviceInfo onModuleCallback 不同意隐私合规。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("DeviceInfo onModuleCallback 隐私合规报错了");
                }
                break;
            case "login":
                try {
                    BCoreLog.d("DeviceInfo onModuleCallback FUNC_LOGIN");
                    // Only an empty stored fingerprint triggers the re-check.
                    String fingerprintId = DeviceInfoUtil.getFingerprintId(mActivity);
                    if (TextUtils.isEmpty(fingerprintId)) {
                        BCoreLog.d("登录成功后设备指纹为空，重新上报数据");
                        // Calls checkToken rather than report, so it uses the URLs and ids set by
                        // an earlier report, and isReport is not checked; false skips the retry
                        // limit in startReport.
                        CollectHandler.getInstance().checkToken(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BCoreLog.d("DeviceInfo onModuleCallback 登录回调报错");
                }
                break;
        }
    }


    public static class InstanceImpl {
        private static final CollectModule mInstance = new CollectModule();

        private InstanceImpl() {
        }
    }
}
