package com.mellerel.framework.platform;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform plugins' shared state: the host activity and, per pay plugin sdk id, the functions
 * that plugin serves.
 */
public class MelleRelPlatformManager {
    private Activity mActivity;
    private final Map<String, List<String>> mPayFuncList = new HashMap<String, List<String>>();

    public static MelleRelPlatformManager getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final MelleRelPlatformManager mInstance = new MelleRelPlatformManager();
    }

    private MelleRelPlatformManager() {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setPayFuncList(String sdkId, List<String> funcList) {
        mPayFuncList.put(sdkId, funcList);
    }

    /** The sdk id of the pay plugin that serves func, or null. */
    public String getPaySdkId(String func) {
        for (Map.Entry<String, List<String>> entry : mPayFuncList.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(func)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
