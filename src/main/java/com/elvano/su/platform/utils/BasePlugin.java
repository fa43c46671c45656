/*
 * Base MelleRel platform plugin that gives every template hook a default which only writes a debug
 * log line tagged with the concrete class name. Capability queries such as isGuest and the has*
 * methods all answer false. callOtherFunction is the one hook that reports back, passing the flag
 * and data to CallBackListenerManager with code 1. Lifecycle, login and feature-opening calls do
 * nothing else, so a concrete platform overrides only the hooks it supports.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.MelleRelLog;

public abstract class BasePlugin extends MelleRelPlatformTemplate {

    /**
     * getClass() resolves at runtime, so logs from a subclass carry the subclass name rather than
     * BasePlugin.
     */
    protected String TAG = getClass().getName();

    @Override
    public void callOtherFunction(String flag, String data) {
        MelleRelLog.d(TAG, "callOtherFunction");
        // The flag and data are passed back unchanged with code 1 for any flag, so callers get an
        // answer even though nothing was performed.
        CallBackListenerManager.getInstance().callOtherFunctionResult(flag, data, 1);
    }

    @Override
    public Boolean isGuest() {
        MelleRelLog.d(TAG, "isGuest:false");
        // Autoboxed to Boolean.FALSE, so this base never returns null.
        return false;
    }

    @Override
    public void applicationOnCreate(Context context) {
        MelleRelLog.d(TAG, "applicationOnCreate");

    }

    @Override
    public void attachBaseContext(Context context) {
        MelleRelLog.d(TAG, "attachBaseContext");
    }

    @Override
    public void closeFloatWindow() {
        MelleRelLog.d(TAG, "closeFloatWindow");

    }

    @Override
    public void enterCustomerService(GameData data) {
        MelleRelLog.d(TAG, "enterCustomerService");
    }

    @Override
    public void enterPlatformCenter(GameData data) {
        MelleRelLog.d(TAG, "enterPlatformCenter");
    }

    @Override
    public void fastLogin(GameData data) {
        MelleRelLog.d(TAG, "fastLogin");
    }

    @Override
    public void fastLoginMode2(GameData data) {
        MelleRelLog.d(TAG, "fastLoginMode2");
    }

    @Override
    public boolean hasCustomerService() {
        MelleRelLog.d(TAG, "hasCustomerService:false");
        // Like the other has* queries, this false pairs with enterCustomerService doing nothing
        // but logging.
        return false;
    }

    @Override
    public boolean hasFastLogin() {
        MelleRelLog.d(TAG, "hasFastLogin");
        // Unlike the sibling queries, this log line omits the returned value.
        return false;
    }

    @Override
    public boolean hasFloatWindow() {
        MelleRelLog.d(TAG, "hasFloatWindow:false");
        return false;
    }

    @Override
    public boolean hasForum() {
        MelleRelLog.d(TAG, "hasForum:false");
        return false;
    }

    @Override
    public boolean hasPlatformCenter() {
        MelleRelLog.d(TAG, "hasPlatformCenter:false");
        return false;
    }

    @Override
    public void login(GameData data) {
        // Only logs; this base sends no login result through CallBackListenerManager, so a plugin
        // that supports login must override it.
        MelleRelLog.d(TAG, "login");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData extraData) {
        // requestCode, resultCode and the intent are ignored here, so subclasses that launch
        // activities must override this to see their results.
        MelleRelLog.d(TAG, "onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MelleRelLog.d(TAG, "onConfigurationChanged");
    }

    @Override
    public void onCreatRole(GameData data) {
        MelleRelLog.d(TAG, "onCreatRole");
    }


    @Override
    public void onDestroy() {
        // Only logs, so this base has nothing to release.
        MelleRelLog.d(TAG, "onDestroy");    
    }

    @Override
    public void onEnterGame(GameData data) {
        MelleRelLog.d(TAG, "onEnterGame");     
    }

    @Override
    public void onEnterLoginView() {
        MelleRelLog.d(TAG, "onEnterLoginView");   
    }

    @Override
    public void onExitGame(GameData data) {
        MelleRelLog.d(TAG, "onExitGame");
    }

    @Override
    public void onGameCheckVersionBegin() {
        MelleRelLog.d(TAG, "onGameCheckVersionBegin");  
    }

    @Override
    public void onGameCheckVersionEnd(boolean isNeedToUpdate) {
        // isNeedToUpdate is not used; only the event is logged.
        MelleRelLog.d(TAG, "onGameCheckVersionEnd");  
    }

    @Override
    public void onGameInitEnd() {
        MelleRelLog.d(TAG, "onGameInitEnd");         
    }

    @Override
    public void onLevelUp(GameData data) {
        MelleRelLog.d(TAG, "onLevelUp");  
    }

    @Override
    public void onNewIntent(Intent intent) {
        MelleRelLog.d(TAG, "onNewIntent");  
    }

    @Override
    public void onOpenMainPage(GameData data) {
        MelleRelLog.d(TAG, "onOpenMainPage");  
    }

    @Override
    public void onPauseGame(GameData data)  {
        MelleRelLog.d(TAG, "onPauseGame");  
    }

    @Override
    public void onRestartGame()  {
        MelleRelLog.d(TAG, "onRestartGame");  
    }

    @Override
    public void onResumeGame(GameData data)   {
        MelleRelLog.d(TAG, "onResumeGame");  
    }

    @Override
    public void onSaveInstanceState(Bundle outState)  {
        MelleRelLog.d(TAG, "onSaveInstanceState");  
    }

    @Override
    public void onStartGame(GameData data)  {
        MelleRelLog.d(TAG, "onStartGame");  
    }

    @Override
    public void onStopGame(GameData data)  {
        MelleRelLog.d(TAG, "onStopGame");  
    }

    @Override
    public void openFloatWindow(int direction, int padding, GameData data)   {
        MelleRelLog.d(TAG, "openFloatWindow");  
    }

    @Override
    public void openForum(GameData data)   {
        MelleRelLog.d(TAG, "openForum");
    }

    @Override
    public void setActivity(Activity activity)  {
        // The activity is not stored by this base, so a subclass that needs it must override this
        // and keep it.
        MelleRelLog.d(TAG, "setActivity");  
    }

    @Override
    public void upGradeGuest() {
        MelleRelLog.d(TAG, "upGradeGuest");  
    }

}
