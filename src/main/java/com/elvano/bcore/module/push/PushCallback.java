/*
 * Shared relay that passes push results to the listener held by PushModule, tagging each with the
 * module name "push". When no listener is set, the result is only logged as a warning and dropped.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

public class PushCallback {

    public static class InstanceImpl {

        private static final PushCallback mInstance = new PushCallback();

        private InstanceImpl() {
        }
    }

    private PushCallback() {
    }

    public final static PushCallback getInstance() {
        return InstanceImpl.mInstance;
    }

    public void normalCallback(String result, String message) {
        BCoreLog.d("normalCallback: " + result + ", " + message);
        OnModuleListener onModuleListener = PushModule.getInstance().getModuleListener();
        if (onModuleListener != null) {
            onModuleListener.onModule("push", result, message);
        } else {
            BCoreLog.w("module listener is null, push callback invalid");
        }
    }

    /**
     * Reports a received notification under the result name receiveRemoteNotification.
     */
    public void pushCallback(String message) {
        normalCallback("receiveRemoteNotification", message);
    }
}
