/*
 * Routes a game's push calls to two modules chosen at runtime, a remote push and a local push,
 * each loaded by reflection from application metadata in attachBaseContext. attachBaseContext must
 * run before init or initLocal, because those only forward to a module that already exists. A
 * module that fails to load stays null, and every forwarding method then skips it without error.
 * Lifecycle callbacks go to the remote module first and then to the local one. The config passed
 * to init is kept in a static field so that the init callback can reach its listener.
 */
package com.elvano.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.entity.BackGameEntity;
import com.elvano.push.bcore.listener.YZPushListener;
import com.elvano.push.bcore.module.BaseLocalPush;
import com.elvano.push.bcore.module.BaseRemotePush;
import com.elvano.pushUtils.utils.GsonUtils;
import com.elvano.pushUtils.utils.LogUtils;
import com.elvano.pushUtils.utils.PackageUtils;
import com.elvano.pushUtils.utils.ReflectUtil;

import java.util.Map;

public class YZPushManagerImpl extends YZPushManager {
    private Activity mActivity;

    private BaseRemotePush mRemotePush;
    private BaseLocalPush mLocalPush;
    /**
     * Created lazily by the synchronized getInstance, so all callers share one instance and its
     * two modules.
     */
    private static YZPushManagerImpl instance;
    /**
     * Static and overwritten by each init call; initLocal never sets it, so its listener gets no
     * init callback.
     */
    private static YZRequestConfig mConfig;

    private YZPushManagerImpl() {
    }

    /**
     * 获取实例
     */
    public synchronized static YZPushManagerImpl getInstance() {
        if (instance == null) {
            instance = new YZPushManagerImpl();
        }
        return instance;
    }


    @Override
    public void attachBaseContext(Application application, Context base) {
        LogUtils.d("YZPushManagerImpl attachBaseContext");

        LogUtils.init("com_push");

        parseRemotePush(base);

        parseLocalPush(base);
    }

    /**
     * 解析远程推送配置,初始化远程推送的实现类
     */
    private void parseRemotePush(Context applicationContext) {
        // Repeat calls are no-ops once a module has loaded, so the first one loaded is kept.
        if (mRemotePush != null) {
            LogUtils.v("remote push is already init");
            return;
        }

        String pushType = PackageUtils.getApplicationStrMetaData(applicationContext,
                "push_type");

        // Without this metadata no remote module is created, and all remote-only calls such as
        // registerPush do nothing.
        if (pushType == null) {
            LogUtils.e("can not find metadata(push_type) in application");
            return;
        }

        try {
            // The package segment is lowercased but the class name keeps the given case: push_type
            // "Abc" resolves to com.elvano.push.abc.AbcManager.
            Class<?> pushClazz = Class.forName("com.elvano.push" + "." + pushType.toLowerCase()
                    + "." + pushType + "Manager");


            // Calls the static getInstance with a null receiver; a missing class, a failed call or
            // a failed cast is caught and leaves mRemotePush null.
            mRemotePush = (BaseRemotePush) ReflectUtil.invoke(pushClazz, null, "getInstance");
        } catch (Exception e) {
            LogUtils.e("mRemotePush is null:" + e.getMessage());
        }
    }

    /**
     * 解析本地推送配置,初始化本地推送的实现类
     */
    private void parseLocalPush(Context applicationContext) {
        if (mLocalPush != null) {
            LogUtils.v("local push is already init");
            return;
        }

        String localType = PackageUtils.getApplicationStrMetaData(applicationContext,
                "local_type");

        // A missing local_type is logged only as a warning, and local-only calls like savePush
        // then do nothing.
        if (localType == null) {
            LogUtils.w("can not find metadata(local_type) in application");
            return;
        }

        try {
            Class<?> localClazz = Class.forName("com.elvano.push" + "." + localType.toLowerCase()
                    + "." + localType + "Manager");


            // Local modules are obtained through a static method named newIntance, not through
            // getInstance as remote modules are.
            mLocalPush = (BaseLocalPush) ReflectUtil.invoke(localClazz, null, "newIntance");
        } catch (Exception e) {
            LogUtils.w("no local push");
        }
    }


    @Override
    public void init(Activity activity, YZRequestConfig config) {
        this.mActivity = activity;
        YZPushManagerImpl.mConfig = config;
        if (mRemotePush != null) {
            mRemotePush.init(activity, config);
        }
        // Reports status 1 even when no remote module was loaded.
        initSuccess();
    }


    @Override
    public void initLocal(Activity activity, YZPushListener listener) {
        this.mActivity = activity;
        // A fresh config that carries only the listener; the identifiers stay null and the static
        // mConfig is left untouched.
        YZRequestConfig config = new YZRequestConfig();
        config.setmListener(listener);
        if (mLocalPush != null)
            mLocalPush.init(activity, config);
    }

    private void initSuccess() {
        // No callback is sent when init was given a null config or a config without a listener.
        if (mConfig != null && mConfig.getListener() != null) {
            mConfig.getListener().onResult("init", GsonUtils.toString(new BackGameEntity(1,
                    "初始化成功", null)));
        }
    }

    @Override
    public void registerPush(Map<String, Object> map) {
        // Remote-only operations pass the map through unchanged.
        if (mRemotePush != null)
            mRemotePush.registerPush(map);
    }

    @Override
    public void bindUser(Map<String, Object> map) {
        if (mRemotePush != null)
            mRemotePush.bindUser(map);
    }

    /**
     * savePush and the delete and fetch methods below reach only the local module.
     */
    @Override
    public void savePush(Map<String, Object> map) {
        if (mLocalPush != null)
            mLocalPush.savePush(map);
    }

    @Override
    public void onResume() {
        if (mRemotePush != null)
            mRemotePush.onResume();
        if (mLocalPush != null)
            mLocalPush.onResume();
    }

    @Override
    public void onRestart() {
        if (mRemotePush != null)
            mRemotePush.onRestart();
        if (mLocalPush != null)
            mLocalPush.onRestart();
    }

    @Override
    public void onStart() {
        if (mRemotePush != null)
            mRemotePush.onStart();
        if (mLocalPush != null)
            mLocalPush.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRemotePush != null)
            mRemotePush.onActivityResult(requestCode, resultCode, data);
        if (mLocalPush != null)
            mLocalPush.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mRemotePush != null)
            mRemotePush.onDestroy();
        if (mLocalPush != null)
            mLocalPush.onDestroy();
    }


    @Override
    public void onPause() {
        if (mRemotePush != null)
            mRemotePush.onPause();
        if (mLocalPush != null)
            mLocalPush.onPause();
    }

    @Override
    public void onStop() {
        if (mRemotePush != null)
            mRemotePush.onStop();
        if (mLocalPush != null)
            mLocalPush.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mRemotePush != null)
            mRemotePush.onSaveInstanceState(outState);
        if (mLocalPush != null)
            mLocalPush.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mRemotePush != null)
            mRemotePush.onNewIntent(intent);
        if (mLocalPush != null)
            mLocalPush.onNewIntent(intent);
    }

    @Override
    public void onApplicationOnCreate(Context applicationContext) {
        if (mRemotePush != null)
            mRemotePush.onApplicationOnCreate(applicationContext);
        if (mLocalPush != null)
            mLocalPush.onApplicationOnCreate(applicationContext);
    }

    @Override
    public void deleteAllPush() {
        if (mLocalPush != null)
            mLocalPush.deleteAllPush();
    }


    @Override
    public void deletePush(int types) {
        if (mLocalPush != null)
            mLocalPush.deletePush(types);
    }

    @Override
    public void fetchPush(int types) {
        if (mLocalPush != null)
            mLocalPush.fetchPush(types);
    }
}
