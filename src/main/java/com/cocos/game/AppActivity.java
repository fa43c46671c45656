/*
 * Hosts the Cocos game and passes its Activity lifecycle, result and state events on to the SDK
 * singleton. Each override runs the engine's handling through super first and the SDK's after, so
 * initSdk receives an activity whose engine setup is done. Back presses are the one exception: the
 * SDK sees the press before the default handling can finish the activity.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.CocosActivity;

/**
 * The game's host and launcher: it starts the SDKs and forwards its lifecycle to them.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation of this activity, including a recreation, calls initSdk again with the new
        // instance.
        PrinodorSdk.getInst().initSdk(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PrinodorSdk.getInst().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PrinodorSdk.getInst().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrinodorSdk.getInst().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PrinodorSdk.getInst().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrinodorSdk.getInst().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PrinodorSdk.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PrinodorSdk.getInst().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrinodorSdk.getInst().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK writes into the same Bundle after the engine does, and onRestoreInstanceState
        // hands the restored Bundle back in the same order.
        PrinodorSdk.getInst().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PrinodorSdk.getInst().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PrinodorSdk.getInst().onStop();
    }

    @Override
    public void onBackPressed() {
        PrinodorSdk.getInst().onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PrinodorSdk.getInst().onRestoreInstanceState(savedInstanceState);
    }
}
