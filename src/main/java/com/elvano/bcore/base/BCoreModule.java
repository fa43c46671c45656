package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * Base of every BCore module. The manager loads a module through its static getInstance, hands it
 * its config section in attachBaseContext, then calls appOnCreate and init, forwards the activity
 * lifecycle and routes the game's calls to callFunction.
 */
public abstract class BCoreModule {
    protected Activity mActivity;
    private OnModuleListener mListener;
    private boolean mInit = false;

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract Object callFunction(String func, Map<String, Object> params);

    public void attachBaseContext(Application application, Context context, String config) {
    }

    public void appOnCreate(Context context) {
    }

    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        mActivity = activity;
        mListener = listener;
        mInit = true;
    }

    public boolean isInit() {
        return mInit;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mListener;
    }

    /** Answers of other modules that every module may act on ("checkPAStatus", "login"). */
    public void onModuleCallback(String func, String json) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
