package app.sdk;

import com.cocos.service.SDKWrapper;

public abstract class SdkHolder {

    public static final SDKWrapper sdk;

    static {

        // Built once at class load; every user shares this instance.
        sdk = new SDKWrapper(null);
    }
}
