package com.elvano.h5sdklib.utils;

/**
 * Process-wide state of the H5 screen: whether the main view shows and which game callbacks are
 * registered with H5SDK.
 */
public class Config {
    public static boolean isMainViewShowing = false;
    public static boolean isCloseListenerAvail = false;
    public static boolean isPayCallBackAvail = false;
    public static boolean isProtocolCallBackAvail = false;
}
