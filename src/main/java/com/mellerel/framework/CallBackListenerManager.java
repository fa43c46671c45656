package com.mellerel.framework;

import com.mellerel.bcore.platform.PlatformCallback;

/**
 * Results of plugin calls that have no hook of their own: callOtherFunction answers and order ids.
 */
public class CallBackListenerManager {

    public static CallBackListenerManager getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final CallBackListenerManager mInstance = new CallBackListenerManager();
    }

    private CallBackListenerManager() {
    }

    /** The answer to callOtherFunction(flag, ...), sent to the game as the "platform" answer named flag. */
    public void callOtherFunctionResult(String flag, String data, int code) {
        PlatformCallback.getInstance().result(flag, code, data, PlatformCallback.parse(data));
    }

    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        PlatformCallback.getInstance().result("payOrderId", code, msg, orderId);
    }
}
