/*
 * Declares the push API a host app calls: setup (attachBaseContext, init, initLocal), user and
 * push registration, push saving, fetching and deleting by type, and a method for each activity
 * and application lifecycle callback. newInstance hands back YZPushManagerImpl.getInstance(), so
 * callers work against this abstract type only. The lifecycle methods take the same arguments as
 * the Android callbacks they are named after, so a host can forward each one directly.
 */
package com.elvano.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.push.bcore.listener.YZPushListener;

import java.util.Map;

/**
 * 推送管理入口
 */
public abstract class YZPushManager {

    /**
     * 返回共享的推送管理器（进程内唯一）
     */
    public static YZPushManager newInstance() {
        return YZPushManagerImpl.getInstance();
    }

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void init(Activity activity, YZRequestConfig config);

    public abstract void initLocal(Activity activity, YZPushListener listener);

    public abstract void registerPush(Map<String, Object> map);

    public abstract void bindUser(Map<String, Object> map);

    public abstract void savePush(Map<String, Object> map);

    public abstract void onResume();

    public abstract void onRestart();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onNewIntent(Intent intent);

    public abstract void onApplicationOnCreate(Context applicationContext);

    public abstract void deleteAllPush();

    public abstract void deletePush(int types);

    public abstract void fetchPush(int types);
}
