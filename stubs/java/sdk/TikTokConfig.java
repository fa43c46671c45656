/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package sdk;

import android.app.Activity;

import java.math.BigInteger;
import java.util.ArrayList;

public class TikTokConfig {
    public final Activity activity;
    public String appId;
    public String ttAppId;
    public String[] ttAppIds;
    public BigInteger ttAppIdNumber;
    public boolean debugMode;
    public int logLevel;
    public boolean autoStartEnabled = true;
    public boolean trackerSwitch;
    public ArrayList trackerItems = new ArrayList();
    public int trackerSetting;

    public TikTokConfig(Activity activity) {
        this.activity = activity;
        this.appId = activity.getPackageName();
    }
}
