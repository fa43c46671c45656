/*
 * Exposes the ad module to the framework as "ad_realize" and forwards lifecycle events and ad
 * calls to the shared AdRealizeHandler. Outside the foreign case, provider setup waits for two
 * things: this module's init call and a "checkPAStatus" callback whose JSON code is 1. Whichever
 * of the two arrives last triggers the handler's init through initAndCheckPA. Calls made by name
 * through callFunction are sent to the handler instance by ClassUtils.invoke.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdRealizeModule extends BCoreModule {
    private OnModuleListener mListener;
    private Activity mActivity;
    /**
     * Set to true in init and never reset, which lets a later checkPAStatus callback finish setup.
     */
    private boolean isInit = false;
    /**
     * Set only by a checkPAStatus callback: true for code 1, false for any other code; a parse
     * failure leaves it unchanged.
     */
    private boolean isCheckPA = false;

    public static AdRealizeModule getInstance() {
        return InstanceImpl.mInstance;
    }

    private AdRealizeModule() {}

    public static class InstanceImpl {
        private static final AdRealizeModule mInstance = new AdRealizeModule();

        private InstanceImpl() {}
    }

    @Override
    public String getModuleName() {
        return "ad_realize";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.0";
    }

    /**
     * @param funcName
     * @param params
     * @return
     */
    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("AdRealizeModule+callFunction：" + funcName);
        // Passes the handler, the module name, the function name and the parameters to
        // ClassUtils.invoke and returns whatever that call returns.
        return ClassUtils.invoke(AdRealizeHandler.getInstance(), "ad_realize", funcName, params);
    }

    /**
     * 初始化
     *
     * @param activity
     * @param cfg
     * @param listener
     */
    @Override
    public void init(Activity activity, Map<String, String> cfg, OnModuleListener listener) {
        super.init(activity, cfg, listener);
        mActivity = activity;
        mListener = listener;
        isInit = true;
        // In the foreign case the handler is set up at once; otherwise setup goes ahead only if a
        // checkPAStatus callback with code 1 has already arrived.
        boolean isForeign = BCoreUrls.getInstance().isForeign();
        BCoreLog.d("init-isForeign:" + isForeign);
        if (isForeign) {
            AdRealizeHandler.getInstance().init(activity, listener);
        } else {
            initAndCheckPA();
        }
    }

    /**
     * Runs from both init and the callback, so it checks both flags plus the saved activity and
     * listener; if any is missing it only logs and waits for the other call.
     */
    private void initAndCheckPA() {
        BCoreLog.d("initAndCheckPA");
        if (isInit) {
            if (isCheckPA) {
                if (null != mListener && null != mActivity) {
                    AdRealizeHandler.getInstance().init(mActivity, mListener);
                } else {
                    BCoreLog.d("mListener is null || mActivity is null");
                }
            } else {
                BCoreLog.d("isInit:" + isInit + ", isCheckPA:" + isCheckPA);
            }
        } else {
            BCoreLog.d("isInit:" + isInit + ", isCheckPA:" + isCheckPA);
        }
    }

    @Override
    public void attachBaseContext(Application application, Context m_context, String adconfig) {
        BCoreLog.d("attachBaseContext");
        // Must run before appOnCreate and the handler's init, since both rebuild providers from
        // the configuration stored here.
        AdRealizeHandler.getInstance().attachBaseContext(application, m_context, adconfig);

    }

    @Override
    public void appOnCreate(Context m_context) {
        BCoreLog.d("appOnCreate");
        AdRealizeHandler.getInstance().appOnCreate(m_context);
    }


    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdRealizeHandler.getInstance().onResume();
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdRealizeHandler.getInstance().onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("onNewIntent");
        AdRealizeHandler.getInstance().onNewIntent(intent);
    }

    @Override
    public void onModuleCallback(String funcName, String result) {
        super.onModuleCallback(funcName, result);
        BCoreLog.d("DeviceInfo onModuleCallback funcName:" + funcName + ",result:" + result);
        // Example: result {"code":1} sets isCheckPA and, once init has run, builds the providers;
        // {"code":0} logs and leaves setup pending. A repeated code-1 callback rebuilds the
        // provider list, because the handler's init clears it first.
        if (funcName.equals("checkPAStatus")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    isCheckPA = true;
                    initAndCheckPA();
                } else {
                    isCheckPA = false;
                    BCoreLog.d("DeviceInfo onModuleCallback 不同意隐私合规。");
                }

            } catch (Exception e) {
                // A missing or non-integer code, or text that is not JSON, ends up here without
                // changing isCheckPA.
                BCoreLog.d("DeviceInfo onModuleCallback 隐私合规报错了");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        AdRealizeHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdRealizeHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdRealizeHandler.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        AdRealizeHandler.getInstance().onDestroy();
    }

    /**
     * 事件触达
     *
     * @param params
     */
    public void showAdRealize(Map<String, Object> params) {
        BCoreLog.d("showAdRealize");
        // Shortcuts to the handler; show and preload requests are still dropped there while its
        // switch is off.
        AdRealizeHandler.getInstance().showAdRealize(params);
    }

    /**
     * 关闭广告
     *
     * @param params
     */
    public void closeAdRealize(Map<String, Object> params) {
        BCoreLog.d("closeAdRealize");
        AdRealizeHandler.getInstance().closeAdRealize(params);
    }

    /**
     * 预加载广告
     *
     * @param params
     */
    public void preLoadAd(Map<String, Object> params) {
        BCoreLog.d("preLoadAd");
        AdRealizeHandler.getInstance().preLoadAd(params);
    }

}
