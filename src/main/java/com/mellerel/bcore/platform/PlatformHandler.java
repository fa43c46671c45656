package com.mellerel.bcore.platform;

/**
 * Which account platform is in use: the sdk id of the login plugin's config entry.
 */
public class PlatformHandler {
    private String mLoginSdkId = "";

    public static PlatformHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PlatformHandler mInstance = new PlatformHandler();
    }

    private PlatformHandler() {
    }

    public String getLoginSdkId() {
        return mLoginSdkId;
    }

    void setLoginSdkId(String sdkId) {
        mLoginSdkId = sdkId;
    }
}
