/*
 * Supplies default push hooks for attach, init and each activity lifecycle event, and every one of
 * them only writes a debug log line. A subclass overrides just the hooks it needs and can call
 * super to keep the log entry.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * Abstract only so it cannot be created on its own; it declares no abstract method.
 */
public abstract class BasePush {

    public void attachBaseContext(Application application, Context context, String extra) {
        // extra holds the push config including the app key, so it is not logged
        BCoreLog.d("attachBaseContext");
    }

    public void init(Activity activity, Map<String, String> config) {
        BCoreLog.d("init");
    }

    public void onPause() {
        BCoreLog.d("BasePush onPause");
    }

    public void onResume() {
        BCoreLog.d("BasePush onResume");
    }

    public void onDestroy() {
        BCoreLog.d("BasePush onDestroy");
    }

    public void onRestart() {
        BCoreLog.d("BasePush onRestart");
    }

    public void onStart() {
        BCoreLog.d("BasePush onStart");
    }

    public void onStop() {
        BCoreLog.d("BasePush onStop");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d("BasePush onNewIntent");
    }

}
