/*
 * Base class for push modules. Subclasses must implement init, which receives the host activity
 * and the request config. Every Activity and Application lifecycle hook has a default body that
 * only writes a debug log, so a subclass overrides just the hooks it needs and the host can
 * forward all callbacks without checking which ones a module handles.
 */
package com.elvano.push.bcore.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.push.bcore.config.YZRequestConfig;
import com.elvano.pushUtils.utils.LogUtils;

public abstract class BasePush {

    public abstract void init(Activity activity, YZRequestConfig yzRequestConfig);

    public void onResume() {
        LogUtils.d("onResume");
    }

    public void onPause() {
        LogUtils.d("onPause");
    }

    public void onStart() {
        LogUtils.d("onStart");
    }

    public void onStop() {
        LogUtils.d("onStop");
    }

    public void onRestart() {
        LogUtils.d("onRestart");
    }

    public void onDestroy() {
        LogUtils.d("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtils.d("onSaveInstanceState");
    }

    /**
     * The default ignores both ints and the intent. They arrive in the order the host passes them.
     */
    public void onActivityResult(int a, int b, Intent intent) {
        LogUtils.d("onActivityResult");
    }

    public void onApplicationOnCreate(Context context) {
        LogUtils.d("onApplicationOnCreate");
    }

    /**
     * The default does nothing with either context. An override sees the base context before the
     * application's own setup runs.
     */
    public void attachBaseContext(Application application, Context base) {
        LogUtils.d("attachBaseContext");
    }
}
