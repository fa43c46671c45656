package com.elvano.bcore.module.ralvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONObject;

/**
 * Base class for one share platform. mActivity stays null until init is called.
 */
public abstract class RalviLinBase {
    public Activity mActivity;

    public void init(Activity activity) {
        this.mActivity = activity;
    }

    public void attachBaseContext(Context base, String bcoreJson, String jsonPath) {

    }

    /**
     * 平台名称
     *
     * @return String
     */
    public abstract String getPlatformName();

    /**
     * 判断应用是否安装
     *
     * @return boolean
     */
    public abstract boolean isAppInstalled();

    /**
     * 分享
     *
     * @param shareType 分享类型
     */
    public abstract void doShare(int shareType, RalviLinBean mRalviLinBean);

    /**
     * onActivityResult 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 分享结果回调
     */
    public static void ralviLinCallBack(int code, String platform, String msg) {
        BCoreLog.d("ralviLinCallBack platform = " + platform + ", code = " + code + ", msg = " + msg);
        OnModuleListener mOnModuleListener = RalviLinModule.getInstance().getModuleListener();
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            // The result key depends on FUN_NAME: it is "message" while FUN_NAME equals ralviLin
            // and "msg" otherwise. Because FUN_NAME is a mutable static, changing it also changes
            // the key and the function name reported below.
            if (RalviLinConstants.FUNC_RALVILIN.equals(RalviLinConstants.FUN_NAME)) {
                ret.put("message", msg);
            } else {
                ret.put("msg", msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is delivered under the module name and the current FUN_NAME, not the platform
        // name.
        mOnModuleListener.onModule(RalviLinConstants.MODULE_NAME, RalviLinConstants.FUN_NAME, ret.toString());
    }
}
