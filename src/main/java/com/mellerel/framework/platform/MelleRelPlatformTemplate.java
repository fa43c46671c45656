package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * The account platform plugin that the "platform" module loads (the platform_sdk entry whose
 * jar_name names a subclass; it needs a public no-argument constructor). The module calls these
 * hooks; the plugin reports through com.mellerel.bcore.platform.PlatformCallback (initResult,
 * loginResult, logoutResult, exitResult) and, for callOtherFunction, through
 * CallBackListenerManager.callOtherFunctionResult. The module asks callOtherFunction
 * ("checkPAStatus", ...) after a successful init, and passes every call it has no hook for
 * (guestUpgrade, accountInfoJson, GuestSingleLogin, ...) to callOtherFunction(func, paramsJson).
 */
public abstract class MelleRelPlatformTemplate {

    public abstract void init(Activity activity);

    public abstract void logout(GameData data);

    public abstract void exit(GameData data);

    public abstract void callOtherFunction(String flag, String data);

    public abstract Boolean isGuest();

    public abstract void applicationOnCreate(Context context);

    public abstract void attachBaseContext(Context context);

    public abstract void closeFloatWindow();

    public abstract void enterCustomerService(GameData data);

    public abstract void enterPlatformCenter(GameData data);

    public abstract void fastLogin(GameData data);

    public abstract void fastLoginMode2(GameData data);

    public abstract boolean hasCustomerService();

    public abstract boolean hasFastLogin();

    public abstract boolean hasFloatWindow();

    public abstract boolean hasForum();

    public abstract boolean hasPlatformCenter();

    public abstract void login(GameData data);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData extraData);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreatRole(GameData data);

    public abstract void onDestroy();

    public abstract void onEnterGame(GameData data);

    public abstract void onEnterLoginView();

    public abstract void onExitGame(GameData data);

    public abstract void onGameCheckVersionBegin();

    public abstract void onGameCheckVersionEnd(boolean isNeedToUpdate);

    public abstract void onGameInitEnd();

    public abstract void onLevelUp(GameData data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onOpenMainPage(GameData data);

    public abstract void onPauseGame(GameData data);

    public abstract void onRestartGame();

    public abstract void onResumeGame(GameData data);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onStartGame(GameData data);

    public abstract void onStopGame(GameData data);

    public abstract void openFloatWindow(int direction, int padding, GameData data);

    public abstract void openForum(GameData data);

    public abstract void setActivity(Activity activity);

    public abstract void upGradeGuest();
}
