/*
 * Fans each call of the host's ad template out to every ad SDK listed in a JSON array
 * configuration. Each setup entry point (init, appOnCreate, attachBaseContext) clears the shared
 * eachAds list and parses the array. For each entry it loads the class named by "jar_name" by
 * reflection, calls its static getInstance, forwards the same setup call with that entry's JSON
 * text, and keeps the instance. Later event, purchase, revenue, campaign, link and lifecycle calls
 * loop over the kept instances, each inside its own try, so they reach only the SDKs set up by the
 * most recent setup call.
 */
package com.elvano.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.adsdk.appsflyer.AppsflyerImplAd;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.facebook.FacebookImplAd;
import com.elvano.adsdk.firebase.FrieBaseImplAd;
import com.elvano.adsdk.util.AdLog;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdvertTemplate;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 若是该app集成多个广告, 在此处理统一逻辑
 */
public class PluginImplAds extends AdvertTemplate {

    /**
     * Created lazily on the first getInstance call; the private constructor leaves getInstance as
     * the only way to obtain it.
     */
    private static PluginImplAds sPluginImplAds;

    private static String TAG = "PluginImplAds";
    /**
     * Holds every instance whose setup call returned without throwing, in configuration order. A
     * class listed twice is added once per listing, so it then receives each forwarded call once
     * per listing.
     */
    private ArrayList<AdvertTemplate> eachAds = new ArrayList<AdvertTemplate>();

    private PluginImplAds() {
    }

    public static PluginImplAds getInstance() {
        if (sPluginImplAds == null) {
            sPluginImplAds = new PluginImplAds();
        }
        return sPluginImplAds;
    }

    @Override
    public void init(Activity theActivity, String adSdkInfo) {
        // Clearing before parsing means a call with empty or unparsable info leaves no SDKs
        // registered, and every later forwarding call then does nothing.
        eachAds.clear();
        if (!(TextUtils.isEmpty(adSdkInfo))) {
            try {
                AdvertLogInfo.initAdLog(theActivity);
                AdLog.w("海外广告版本号", "1.1.17");
                // Expected shape is an array of objects, each with a string "jar_name", e.g.
                // [{"jar_name":"com.elvano.adsdkover.adjust.AdJustImplAd", ...}]. If the array
                // fails to parse, or an element is not an object, the loop stops there, and SDKs
                // set up before that point stay registered.
                JSONArray adSdkArray = new JSONArray(adSdkInfo);
                for (int i = 0; i < adSdkArray.length(); i++) {
                    JSONObject jsonObject = adSdkArray.getJSONObject(i);
                    adInitByJarName(theActivity, jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        AdLog.d(TAG, "appOnCreate:");
        eachAds.clear();
        if (!(TextUtils.isEmpty(adSdkInfo))) {
            try {
                // The id lookup has its own try so that a failure only logs and setup of the SDKs
                // still goes ahead; its result is not used here.
                YZIDManager manager = YZIDManager.getInstance();
                manager.getYZID(context);

            } catch (Exception e) {
                AdLog.d(TAG, "appOnCreate 海外广告获取游族id失败");
            }
            try {
                JSONArray adSdkArray = new JSONArray(adSdkInfo);
                for (int i = 0; i < adSdkArray.length(); i++) {
                    JSONObject jsonObject = adSdkArray.getJSONObject(i);
                    // Each SDK receives appOnCreate rather than init, so on this path no Activity
                    // is passed on.
                    adAppOnCreateByJarName(context, jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Alternative setup that picks the SDK from a fixed "sdk_id" string instead of a class name.
     * Two of the listed ids map to no instance and so add nothing, and an unknown id is only
     * logged.
     */
    private void adInitBySDKId(Activity theActivity, JSONObject jsonObject) {
        AdLog.e(TAG, "adInitBySDKId: init");
        if (jsonObject != null) {
            AdvertTemplate adInstance = null;
            try {
                // A missing "sdk_id" makes get throw JSONException, and a non-string value makes
                // the cast throw ClassCastException; both are caught below, so only that entry is
                // skipped.
                String sdkId = (String) jsonObject.get("sdk_id");
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start" + sdkId);

                switch (sdkId) {
                    case "0040008":
                        adInstance = FacebookImplAd.getInstance();
                        break;
                    case "0040007":
                        adInstance = AppsflyerImplAd.getInstance();
                        break;
                    case "004011":
                        adInstance = FrieBaseImplAd.getInstance();
                        break;
                    case "0040005":
                        break;
                    case "004009":
                        break;
                    default:
                        AdLog.e(TAG, "adInit: unknown sdkId:" + sdkId);
                        break;
                }

                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");
                if (adInstance != null) {
                    // The whole entry is passed on as JSON text, so each SDK reads its own fields
                    // from it.
                    adInstance.init(theActivity, jsonObject.toString());
                    eachAds.add(adInstance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void adInitByJarName(Activity theActivity, JSONObject jsonObject) {
        if (jsonObject != null) {
            AdvertTemplate adInstance = null;
            try {
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance start");
                String jarName = (String) jsonObject.get("jar_name");
                // Every "adsdkover" in the name becomes "adsdk", e.g. "com.elvano.adsdkover.x.Y"
                // becomes "com.elvano.adsdk.x.Y".
                jarName = replace(jarName);

                AdLog.d(TAG, "adInit jarName:" + jarName);
                // Class.forName, getMethod and invoke throw if the class or a public no-argument
                // getInstance is missing. invoke passes the Class as receiver, which is ignored
                // for a static method, and the cast fails if the result is not an AdvertTemplate.
                // Any of these failures skips just this entry.
                Class AdDerivedClass = Class.forName(jarName);
                Method getInstanceMethod = AdDerivedClass.getMethod("getInstance");
                adInstance = (AdvertTemplate) getInstanceMethod.invoke(AdDerivedClass);
                AdLog.d(TAG, "adInit: PluginImplAds add a new instance end");

                if (adInstance != null) {
                    // The instance is added only after its init returns; if init throws, the catch
                    // skips the add, so that SDK receives no later forwarded calls.
                    adInstance.init(theActivity, jsonObject.toString());
                    eachAds.add(adInstance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reflective lookup as adInitByJarName, but it forwards appOnCreate with a Context
     * instead of an Activity.
     */
    private void adAppOnCreateByJarName(Context context, JSONObject jsonObject) {
        if (jsonObject != null) {
            AdvertTemplate adInstance = null;
            try {
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate start");
                String jarName = (String) jsonObject.get("jar_name");
                jarName = replace(jarName);

                AdLog.d(TAG, "adAppOnCreate jarName:" + jarName);
                Class AdDerivedClass = Class.forName(jarName);
                Method getInstanceMethod = AdDerivedClass.getMethod("getInstance");
                adInstance = (AdvertTemplate) getInstanceMethod.invoke(AdDerivedClass);
                AdLog.d(TAG, "adAppOnCreate: PluginImplAds add a new appOnCreate end");

                if (adInstance != null) {
                    adInstance.appOnCreate(context, jsonObject.toString());
                    eachAds.add(adInstance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reflective lookup, forwarding attachBaseContext with both the Application and the base
     * Context.
     */
    private void adAttachBaseContextByJarName(Application application, Context context, JSONObject jsonObject) {
        if (jsonObject != null) {
            AdvertTemplate adInstance = null;
            try {
                AdLog.d(TAG, "attachBaseContext: PluginImplAds add a new instance start");
                String jarName = (String) jsonObject.get("jar_name");
                jarName = replace(jarName);

                AdLog.d(TAG, "attachBaseContext jarName:" + jarName);
                Class AdDerivedClass = Class.forName(jarName);
                Method getInstanceMethod = AdDerivedClass.getMethod("getInstance");
                adInstance = (AdvertTemplate) getInstanceMethod.invoke(AdDerivedClass);
                AdLog.d(TAG, "attachBaseContext: PluginImplAds add a new instance end");

                if (adInstance != null) {
                    adInstance.attachBaseContext(application, context, jsonObject.toString());
                    eachAds.add(adInstance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * String.replace swaps each literal occurrence, not a regular-expression match.
     */
    private String replace(String jarName) {
        return jarName.replace("adsdkover", "adsdk");
    }

    @Override
    public void track(String eventId, Map<String, String> eventParam) {
        AdLog.d(TAG, "adEvent->eventId:" + eventId);
        // Each call has its own try, so an exception from one SDK neither stops the loop nor
        // reaches the caller.
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.track(eventId, eventParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void logPurchase(Map<String, Object> eventMap) {
        AdLog.d(TAG, "logPurchase->eventMap:" + eventMap);
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.logPurchase(eventMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logAdRevenue(Map<String, Object> eventMap) {
        AdLog.d(TAG, "logAdRevenue->eventMap:" + eventMap);
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.logAdRevenue(eventMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCampaign(Map<String, Object> dataMap) {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.getCampaign(dataMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getRecommendLink(Map<String, Object> dataMap) {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.getRecommendLink(dataMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startCmp(Map<String, Object> dataMap) {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.startCmp(dataMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // Lifecycle calls reach the SDKs in the order their entries appeared in the configuration
        // array.
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.onStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (AdvertTemplate adInstance : eachAds) {
            try {
                adInstance.onNewIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attachBaseContext(Application application, Context context, String adSdkInfo) {
        AdLog.d(TAG, "attachBaseContext:");
        // Same flow as appOnCreate. If both appOnCreate and attachBaseContext run, the later clear
        // drops the instances the earlier one registered, so eachAds ends up holding only those of
        // the later call.
        eachAds.clear();
        if (!(TextUtils.isEmpty(adSdkInfo))) {
            try {
                YZIDManager manager = YZIDManager.getInstance();
                manager.getYZID(context);

            } catch (Exception e) {
                AdLog.d(TAG, "attachBaseContext 海外广告获取游族id失败");
            }
            try {
                JSONArray adSdkArray = new JSONArray(adSdkInfo);
                for (int i = 0; i < adSdkArray.length(); i++) {
                    JSONObject jsonObject = adSdkArray.getJSONObject(i);
                    adAttachBaseContextByJarName(application, context, jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
