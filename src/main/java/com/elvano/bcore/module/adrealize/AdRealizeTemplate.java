/*
 * Base type for ad providers that the handler creates by class name from each sdk_list entry and
 * calls for setup, lifecycle events and ad requests. Subclasses must implement init, the main
 * lifecycle hooks and showAdRealize; the context, intent and result hooks only log, and close and
 * preload do nothing unless overridden.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class AdRealizeTemplate {

    /**
     * Receives the JSON text of this provider's own sdk_list entry, not the whole configuration.
     */
    public abstract void init(Activity activity, String jsonCfg);

    public void attachBaseContext(Application application, Context c, String cfg){
        BCoreLog.d("attachBaseContext");
    };

    public void appOnCreate(Context context, String cfg){
        BCoreLog.d("appOnCreate");
    };

    public abstract void onResume();

    public abstract void onPause();

    public void onNewIntent(Intent intent){
        BCoreLog.d("onNewIntent");
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        BCoreLog.d("onActivityResult");
    };

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    /**
     * 事件触达
     *
     * @param map
     */
    public abstract void showAdRealize(Map<String, String> map);

    /**
     * 隐藏、关闭广告
     *
     * @param map
     */
    public void closeAdRealize(Map<String, String> map){

    }

    /**
     * 预加载广告
     *
     * @param map
     */
    public void preLoadAd(Map<String, String> map){

    }

}
