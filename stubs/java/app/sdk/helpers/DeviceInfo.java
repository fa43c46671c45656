// Stand-in for the attribution library's renamed device info (an outside SDK, not rebuilt): read from
// the platform; no advertising id (no Play services here).
package app.sdk.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Fills its fields once, at construction, from Build, Locale, package info and display metrics.
 */
public class DeviceInfo {
    public Boolean trackingEnabled;
    public String gpsAdid;
    public String gpsAdidSrc;
    public int gpsAdidAttempt = -1;
    public String macSha1;
    public String macMd5;
    public String androidId;
    public String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
    public String appVersion;
    public String country = Locale.getDefault().getCountry();
    public String cpuType = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    public String deviceManufacturer = Build.MANUFACTURER;
    public String deviceName = Build.MODEL;
    /**
     * Fixed to phone in this stub, whereas the library tells phones from tablets by screen size.
     */
    public String deviceType = "phone";
    public String displayHeight;
    public String displayWidth;
    public String fbId;
    public String hardwareName = Build.DISPLAY;
    public String language = Locale.getDefault().getLanguage();
    public String osBuild = Build.ID;
    public String osName = "android";
    public String osVersion = Build.VERSION.RELEASE;
    public String packageName;
    public String screenDensity;
    public String screenFormat;
    public String screenSize;

    public DeviceInfo(Context context) {
        packageName = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayWidth = String.valueOf(metrics.widthPixels);
        displayHeight = String.valueOf(metrics.heightPixels);
        screenDensity = metrics.densityDpi >= 240 ? "high" : metrics.densityDpi <= 120 ? "low" : "medium";
    }

    public void reloadPlayIds(Context context) {
        gpsAdidAttempt = 1;
    }

    public void reloadNonPlayIds(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
