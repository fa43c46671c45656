package com.mellerel.bcore.platform;

import android.app.Activity;

/**
 * A pay plugin that the "platform" module loads (a platform_sdk entry whose jar_name names a
 * subclass with a static getInstance). It reports through PlatformCallback. Other functions it
 * serves are public methods taking a Map, named in the list it gives
 * MelleRelPlatformManager.setPayFuncList.
 */
public abstract class PlatformTmp {

    public abstract int getLogoutType();

    public abstract void init(Activity activity);

    public abstract void setActivity(Activity activity);

    public abstract void pay(float amount, String productId, String productName, String productDesc, String attach,
                             String roleId, String roleName, String gmcallback, int channel);

    public abstract void logout();

    public abstract void exit();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onEnterGame();
}
