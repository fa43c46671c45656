/*
 * Holds the PrinodorSdk instance it forwards to. onCallBack is a plain string switch, so module
 * names must match exactly, including case. A name such as "Platform" lands in
 * onGenericSDKCallBack with the module name passed along.
 */
package listeners;

import com.cocos.game.sdk.PrinodorSdk;
import com.mellerel.openapi.OnMelleRelListener;

/**
 * Routes each module's answer to the PrinodorSdk dispatcher of that module. Answers of any other
 * module go to the game as a generic callback.
 */
public class YoozooSdkListener implements OnMelleRelListener {
    private final PrinodorSdk sdk;

    public YoozooSdkListener(PrinodorSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onCallBack(String module, String func, String result) {
        // A null module makes the string switch throw NullPointerException before any handler
        // runs.
        switch (module) {
            case "platform":
                sdk.onPlatform(func, result);
                break;
            case "tools":
                sdk.onTools(func, result);
                break;
            case "push":
                sdk.onPush(func, result);
                break;
            case "mobpushsdk":
                sdk.onMobPush(func, result);
                break;
            case "ad_realize":
                sdk.onAdRealize(func, result);
                break;
            case "h5sdk":
                sdk.onH5Sdk(func, result);
                break;
            case "yzsharesdk":
                sdk.onYzsharesdk(func, result);
                break;
            default:
                sdk.onGenericSDKCallBack(module, func, result);
                break;
        }
    }
}
