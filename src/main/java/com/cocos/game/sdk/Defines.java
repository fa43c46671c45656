package com.cocos.game.sdk;

/**
 * Flags shared by PrinodorSdk: the privacy gate's state and the region of this build.
 */
public class Defines {
    public static boolean readyToReport = false;
    public static boolean reportable = false;
    public static boolean isPrinodorCN = false;
}
