/*
 * Bridges the ad framework to the AppsFlyer SDK: it starts attribution, forwards events, ad
 * revenue, campaign values, deep links and invite links, and sends results back through
 * AdverCallback.extraResult. appOnCreate must run first, because it parses the config JSON that
 * supplies the dev key, scheme, OneLink id and event table. init then stores the Activity that
 * deep links, invite links and event logging rely on. The singleton's fields are shared by the SDK
 * callbacks and the public calls. Three init reports fire only once the reporting switch, the
 * SDK-ready flag and the matching event flag are all true, whichever of these is set last.
 */
package com.elvano.adsdk.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.openapi.MelleRel;
import com.elvano.adsdk.base.AdvertHttp;
import com.elvano.adsdk.base.AdvertLogInfo;
import com.elvano.adsdk.util.AdLog;
import com.elvano.adsdk.util.JsonUtil;
import com.elvano.adsdk.util.Tools;
import com.elvano.analysis.yzid.YZIDManager;
import com.elvano.bcore.module.ad.AdverCallback;
import com.elvano.bcore.module.ad.AdvertTemplate;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppsflyerImplAd extends AdvertTemplate {
    /**
     * Log tag used by every AdLog call in the class.
     */
    private static String TAG = "AppsflyerImplAd";
    /**
     * Single shared instance created lazily by getInstance; the constructor is private, so this is
     * the only way to obtain one.
     */
    private static AppsflyerImplAd appsflyerImplAd;
    /**
     * Activity stored by init; null until then, and the deep link, invite link, device id and
     * event-logging paths all read it.
     */
    private Activity act;
    /**
     * Whole adSdkInfo JSON parsed in appOnCreate; track looks up event definitions in it, so
     * events before a successful parse find no definition.
     */
    private JSONObject jsonData;

    // 深度链接
    private String oneLinkId = null;
    private String scheme = null;

    /**
     * Device id read in appOnCreate and sent as yzid, client_id and thirdDeviceId; "0" is sent
     * whenever it is empty.
     */
    private String elvanoId = null;
    /**
     * Operator id taken from the invokeString lookup, or from ConfigHandler when that returns
     * empty; sent as "0" if still empty.
     */
    private String opId = null;
    /**
     * Last segment of the campaign attribute from conversion data, kept so getCampaign can answer
     * at once after attribution arrives.
     */
    private String afCampaign = null;
    /**
     * Pending request flag: set by getCampaign when no campaign is known yet, so the conversion
     * callback delivers the value later and then clears it.
     */
    private boolean isReturnCampaign = false;
    /**
     * True only when the config field reportAfInit is exactly "1"; it gates all three init
     * reports.
     */
    private boolean isReportAfInit = false;


    /**
     * Returns the lazily created singleton; every caller shares the same fields and flags.
     */
    public static AppsflyerImplAd getInstance() {
        if (appsflyerImplAd == null) {
            appsflyerImplAd = new AppsflyerImplAd();
        }
        return appsflyerImplAd;
    }

    private AppsflyerImplAd() {
    }

    /**
     * Returns the scheme of the Activity's launching VIEW intent, for example "https" for an https
     * link. It returns "" when there is no Activity or the action is not VIEW, and returns
     * whatever Uri.getScheme gives when the data is present.
     */
    private String getCurrentUrlScheme() {
        if (null == act) {
            return "";
        }
        Intent intent = act.getIntent();
        String scheme = "";
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                scheme = uri.getScheme();
            }
        }
        return scheme;
    }

    @Override
    public void appOnCreate(Context context, String adSdkInfo) {
        super.appOnCreate(context, adSdkInfo);
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AppsflyerImplAd appOnCreate Failure, adSdkInfo is null!");
            return;
        }

        // Id lookup has its own try, so a failure here still lets the SDK start, with the ids left
        // null and later sent as "0".
        try {
            elvanoId = YZIDManager.getInstance().getYZID(context);
            Map<String,Object> hashMap = new HashMap<>();
            hashMap.put("key","opid");
            opId = MelleRel.invokeString("elvano", "getValue", hashMap);
            // The config opid is the fallback when the MelleRel value is empty.
            if (TextUtils.isEmpty(opId)){
                opId = ConfigHandler.getInstance().getOpId();
            }
        } catch (Exception e) {
            AdLog.d(TAG, "Appsflyer 获取acme id失败");
        }

        try {
            // Attribution callbacks: success and failure set their flags and try to report at
            // once. If init has not yet set isSdkInit, the delayed check in init sends the report
            // instead.
            AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    AdLog.d(TAG, "onConversionDataSuccess = ");
                    isAppsFlyerInitSuccess = true;
                    reportAFConversionDataSuccess();
                    // Only the "campaign" key changes state; every other attribute is just logged.
                    for (String key : conversionData.keySet()) {
                        AdLog.d(TAG, "conversionDataListener: onConversionDataSuccess, attribute: " + key + " = " + conversionData.get(key));
                        if ("campaign".equals(key)) {
                            if (conversionData.get(key) != null) {
                                String campaignThrid = String.valueOf(conversionData.get(key));
                                if (!TextUtils.isEmpty(campaignThrid)) {
                                    // Keeps the text after the last dash, so "spring-sale-US"
                                    // becomes "US". With no dash, lastIndexOf gives -1 and
                                    // substring(0) keeps the whole value.
                                    int index = campaignThrid.lastIndexOf("-");
                                    if (campaignThrid.length() >= index + 1) {
                                        campaignThrid = campaignThrid.substring(index + 1);
                                    }
                                    afCampaign = campaignThrid;
                                    AdLog.d(TAG, "onConversionDataSuccess isReturnCampaign(是否需要返回Campaign值) = " + isReturnCampaign + " ,afCampaign(目前获取到的Campaign) = " + afCampaign);
                                    // Delivers the campaign only if getCampaign asked earlier,
                                    // then clears the request so later callbacks do not repeat it.
                                    if (!TextUtils.isEmpty(afCampaign) && isReturnCampaign) {
                                        AdverCallback.extraResult("getCampaign", 1, "getCampaign success", afCampaign);
                                        isReturnCampaign = false;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    AdLog.d(TAG, "conversionDataListener: onConversionDataFail|" + errorMessage);
                    isAppsFlyerInitFail = true;
                    reportAFConversionDataFail();
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                    AdLog.d(TAG, "conversionDataListener: onAppOpenAttribution");
                    for (String key : attributionData.keySet()) {
                        AdLog.d(TAG, "onAppOpen_attribute: " + key + " = " + attributionData.get(key));
                    }
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    AdLog.d(TAG, "conversionDataListener: onAttributionFailure|" + errorMessage);
                }
            };
            jsonData = new JSONObject(adSdkInfo);
            JSONObject data = jsonData.optJSONObject("extr");
            // optString returns "" for a missing devkey, and that value is passed to init as is.
            String devKey = data.optString("devkey");

            // 添加深度链接参数
            scheme = data.optString("scheme");
            oneLinkId = data.optString("oneLinkId");

            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            String getoaid = data.optString("getoaid");
            AdLog.d(TAG, "getoaid = " + getoaid);
            // The value "0" turns OAID collection on; any other value, an empty one or a missing
            // one turns it off.
            if (!TextUtils.isEmpty(getoaid)) {
                if ("0".equals(getoaid)) {
                    AppsFlyerLib.getInstance().setCollectOaid(true);
                    AdLog.d(TAG, "收集oaid");
                } else {
                    AppsFlyerLib.getInstance().setCollectOaid(false);
                    AdLog.d(TAG, "不收集oaid");
                }
            } else {
                AppsFlyerLib.getInstance().setCollectOaid(false);
                AdLog.d(TAG, "不收集oaid");
            }

            String reportAFInitSign = data.optString("reportAfInit");
            AdLog.d(TAG, "是否上报AFInit数据(1上报/0不上报),reportAFInit = " + reportAFInitSign);
            isReportAfInit = !TextUtils.isEmpty(reportAFInitSign) && "1".equals(reportAFInitSign);
            // init must come before start. Both use the application context so the SDK does not
            // hold on to the caller's context.
            AppsFlyerLib.getInstance().init(devKey, conversionDataListener, context.getApplicationContext());
            AppsFlyerLib.getInstance().start(context.getApplicationContext());
            AdLog.d(TAG, "acme_id = " + elvanoId);


            Map<String, Object> customData = new HashMap<>();

            // Empty ids are replaced with "0" so each custom field always carries a value. init
            // rebuilds this same map with the Firebase id added.
            customData.put("yzid", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            customData.put("client_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
            customData.put("opid", TextUtils.isEmpty(opId) ? "0" : opId);
            customData.put("fingerprint_id", Tools.getFingerprintId(context));

            AppsFlyerLib.getInstance().setAdditionalData(customData);

            // Marks the SDK start for the init report. The report goes out here only if isSdkInit
            // is already true; otherwise the delayed check in init sends it.
            isAppsFlyerInit = true;
            reportAppsFlyerInit();

            AdLog.d(TAG, "AppsflyerImplAd appOnCreate init success");
        } catch (Exception e) {
            AdLog.w(TAG, "AppsflyerImplAd JSONException: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void init(Activity activity, String adSdkInfo) {
        this.act = activity;
        if (TextUtils.isEmpty(adSdkInfo)) {
            AdLog.e(TAG, "AppsflyerImplAd init Failure, adSdkInfo is null!");
        }
        // Runs after act is assigned, because setAppsFlyerId returns early on a null Activity.
        setAppsFlyerId();
        // Once Firebase returns its instance id, the custom data is set again with the same four
        // fields plus firebaseInstanceId, each empty value sent as "0".
        FirebaseAnalytics.getInstance(activity).getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String firebaseAppInstanceId) {
                Map<String,Object> customData = new HashMap<>();
                customData.put("yzid", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                customData.put("client_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                customData.put("opid", TextUtils.isEmpty(opId) ? "0" : opId);
                customData.put("fingerprint_id", Tools.getFingerprintId(act));

                customData.put("firebaseInstanceId", TextUtils.isEmpty(firebaseAppInstanceId) ? "0" : firebaseAppInstanceId);
                AppsFlyerLib.getInstance().setAdditionalData(customData);
                AdLog.d(TAG, "firebaseAppInstanceId = " + firebaseAppInstanceId);
            }
        });

        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                AdLog.d(TAG, "subscribeForDeepLink onDeepLinking = ");
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                // FOUND goes to direct or deferred handling. NOT_FOUND and any error status are
                // only logged.
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    AdLog.d(TAG, "有深度链接");
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    try {
                        AdLog.d(TAG, "DeepLink数据 is: " + deepLinkObj.toString());
                        // A direct (non-deferred) link is delivered every time it arrives, with
                        // deep_link_sub1, sub2 and sub3 as roleId, serverId and inviteId, matching
                        // the parameters set in getRecommendLink.
                        if (!deepLinkObj.isDeferred()) {
                            AdLog.d(TAG, "这是一个普通的深度链接");

                            JSONObject object = new JSONObject();
                            object.put("inviteId", deepLinkObj.getStringValue("deep_link_sub3"));
                            object.put("roleId", deepLinkObj.getStringValue("deep_link_sub1"));
                            object.put("serverId", deepLinkObj.getStringValue("deep_link_sub2"));
                            object.put("thirdDeviceId", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                            AdverCallback.extraResult("deeplinkSpread", 1, "deeplink spread success", object);
                            return;
                        }
                        AdLog.d(TAG, "这是一个延迟深度链接");
                    } catch (Exception e) {
                        AdLog.d(TAG, "DeepLink数据返回为空");
                        return;
                    }

                    // A deferred link is delivered at most once per install: the firstAppCallback
                    // preference stays false until the delayed callback succeeds.
                    final SharedPreferences sharedPreferences = act.getSharedPreferences("OVERSEA_AD_DATA", Context.MODE_PRIVATE);
                    boolean firstAppCallback = sharedPreferences.getBoolean("firstAppCallback", false);
                    AdLog.d(TAG, "firstAppCallback = " + firstAppCallback);
                    if (!firstAppCallback) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread, so it binds to the
                                // main looper; the 2000 ms delay gives the game time to be ready
                                // for the callback.
                                Handler handler=new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run(){
                                        JSONObject object;
                                        try {
                                            object = new JSONObject();
                                            object.put("inviteId", deepLinkObj.getStringValue("deep_link_sub3"));
                                            object.put("roleId", deepLinkObj.getStringValue("deep_link_sub1"));
                                            object.put("serverId", deepLinkObj.getStringValue("deep_link_sub2"));
                                            object.put("thirdDeviceId", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
                                            AdverCallback.extraResult("deeplinkSpread", 1, "deeplink spread success", object);
                                            // The flag is written only after extraResult returns.
                                            // If building the JSON throws, the flag stays false
                                            // and a later deferred link can still be delivered.
                                            sharedPreferences.edit().putBoolean("firstAppCallback", true).apply();
                                            AdLog.d(TAG, "deeplinkSpread object = " + object.toString());
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            }
                        });
                    }

                    // 获取深层链接
                    try {
                        // Only logged; getDeepLinkValue does not change what was delivered.
                        String deepLinkValue = deepLinkObj.getDeepLinkValue();
                        AdLog.d(TAG, "DeepLink将继续前进 to: " + deepLinkValue);
                    } catch (Exception e) {
                        AdLog.d(TAG, "在DeepLink数据中没有发现自定义参数 deep_link_value");
                    }
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    AdLog.d(TAG, "深度链接没有找到");
                    return;
                } else {
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    AdLog.d(TAG, "获取深度链接数据时出错 data: " + dlError.toString());
                    return;
                }
            }
        });

        // One second after init, isSdkInit is set and every report is retried. The event flags set
        // by appOnCreate or by attribution that arrived earlier are then sent, and each report
        // clears its own flag.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    public void run(){
                        try {
                            isSdkInit = true;
                            reportAppsFlyerInit();
                            reportAFConversionDataSuccess();
                            reportAFConversionDataFail();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Channel of the latest getRecommendLink call; it is reset to null at the start of every call.
     */
    private String channel = null;

    @Override
    public void getRecommendLink(Map<String, Object> gradeMap) {
        if (null != gradeMap) {
            AdLog.d(TAG, "getRecommendLink gradeMap = " + gradeMap.toString());
        }
        String roleid = null;
        String serverid = null;
        String inviteid = null;
        String urlTitle = null;
        String urlContent = null;
        String urlPic = null;
        channel = null;
        try {
            if (null != gradeMap && gradeMap.containsKey("channel")) {
                channel = (String) gradeMap.get("channel");
            }
            // A null gradeMap fails here, which is why the later containsKey calls need no null
            // check.
            if (null != gradeMap && gradeMap.containsKey("roleId")) {
                roleid = (String) gradeMap.get("roleId");
            } else {
                AdLog.d(TAG, "生成邀请链接失败,roleId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,roleId is null", "");
                return;
            }
            if (gradeMap.containsKey("serverId")) {
                serverid = (String) gradeMap.get("serverId");
            } else {
                AdLog.d(TAG, "生成邀请链接失败,serverId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,serverId is null", "");
                return;
            }
            if (gradeMap.containsKey("inviteId")) {
                inviteid = (String) gradeMap.get("inviteId");
            } else {
                AdLog.d(TAG, "生成邀请链接失败,inviteId is null");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,inviteId is null", "");
                return;
            }
            if (gradeMap.containsKey("ogTitle")) {
                urlTitle = (String) gradeMap.get("ogTitle");
            }
            if (gradeMap.containsKey("ogDescription")) {
                urlContent = (String) gradeMap.get("ogDescription");
            }
            if (gradeMap.containsKey("ogImage")) {
                urlPic = (String) gradeMap.get("ogImage");
            }
        } catch (Exception e) {
            AdverCallback.extraResult("getRecommendLink", -1, "getRecommendLink fail, 参数解析错误", "");
            AdLog.d(TAG, "getRecommendLink is error" + e.getLocalizedMessage());
            return;
        }

        if (!TextUtils.isEmpty(oneLinkId)) {
            // Onelink ID
            AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);
        }

        // Checked after parsing: invite links need the Activity from init.
        if (act == null) {
            AdLog.d(TAG, "act为空,初始化数据异常,请重新先初始化");
            AdverCallback.extraResult("getRecommendLink", -1, "初始化数据异常", "");
            return;
        }

        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(act);
        // An empty or missing channel falls back to the fixed default "acme".
        linkGenerator.setChannel(TextUtils.isEmpty(channel) ? "acme" : channel);
        linkGenerator.addParameter("deep_link_sub1", roleid);
        linkGenerator.addParameter("deep_link_sub2", serverid);
        linkGenerator.addParameter("deep_link_sub3", inviteid);
        linkGenerator.addParameter("af_force_deeplink", "true");

        // Open Graph fields are checked against limits: title at most 40 characters, description
        // at most 300. Exceeding either one fails the whole request instead of dropping the
        // fields.
        if (null != urlTitle && null != urlContent && null != urlPic) {
            if (urlTitle.length() > 40) {
                AdLog.d(TAG, "生成邀请链接失败,ogTitle.length > 40");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,ogTitle.length > 40", "");
                return;
            }
            if (urlContent.length() > 300) {
                AdLog.d(TAG, "生成邀请链接失败,ogDescription.length > 300");
                AdverCallback.extraResult("getRecommendLink", -1, "生成邀请链接失败,ogDescription.length > 300", "");
                return;
            }
            linkGenerator.addParameter("af_og_title", urlTitle);
            linkGenerator.addParameter("af_og_description", urlContent);// 300
            linkGenerator.addParameter("af_og_image", urlPic);
        }

        String dplin = scheme + "://" + oneLinkId;
        linkGenerator.addParameter("af_dp", dplin);
        linkGenerator.setBrandDomain(scheme);

        // Final copies for the callback; the channel field may be reset by a later call before the
        // response arrives.
        final Map<String, Object> finalGrademap = gradeMap;
        final String finalChannel = channel;
        linkGenerator.generateLink(act, new LinkGenerator.ResponseListener() {
            @Override
            public void onResponse(String s) {
                AdLog.d(TAG, "af返回邀请链接: " + s);
                final String link = s;
                AdLog.d(TAG, "AF 推荐链接 StartCall");
                AdverCallback.extraResult("getRecommendLink", 1, "getRecommendLink success", link);
                AdLog.d(TAG, "AF 推荐链接 CallEnd");
                //上报AF邀请埋点
                Map<String, String> map = new HashMap<String, String>();
                // Every gradeMap entry is logged with the invite, its values turned to strings by
                // objToString, with null values kept as null.
                for (Map.Entry<String, Object> entry : finalGrademap.entrySet()) {
                    map.put(entry.getKey(), objToString(entry.getValue()));
                }
                // The channel is the one captured when the request was made.
                ShareInviteHelper.logInvite(act, finalChannel, map);
            }

            @Override
            public void onResponseError(String s) {
                AdLog.d(TAG, "getRecommendLink失败,onResponseError url: " + s);
                AdverCallback.extraResult("getRecommendLink", -1, "getRecommendLink fail", "");
            }
        });
    }

    /**
     * Returns null for null and toString otherwise, so the callers' TextUtils.isEmpty checks treat
     * a missing key and an empty value the same way.
     */
    private static String objToString(Object obj) {
        if (null == obj) {
            return null;
        }
        return obj.toString();
    }

    @Override
    public void getCampaign(Map<String, Object> map) {
        isReturnCampaign = true;
        AdLog.d(TAG, "getCampaign isReturnCampaign(是否需要返回Campaign值) = " + isReturnCampaign + " ,afCampaign(目前获取到的Campaign) = " + afCampaign);
        if (!TextUtils.isEmpty(afCampaign)) {
            AdverCallback.extraResult("getCampaign", 1, "getCampaign success", afCampaign);
            isReturnCampaign = false;
        }
    }

    @Override
    public void track(String eventId, Map<String, String> map) {
        // Events without a definition in the config JSON are ignored, including the HTTP log call
        // at the end.
        JSONObject jb = JsonUtil.getEventData(eventId, jsonData);
        if (jb != null) {
            Map<String, Object> m = new HashMap<>();
            String eventName = jb.optString("event_name");
            String eventValue = JsonUtil.getEventValue(jb, map);

            if (!TextUtils.isEmpty(eventValue)) {
                m.put("event_value", eventValue);
            }
            // 登录事件时把 eventValue 设为 CustomerUserId
            if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue)) {
                if (eventId.contains("login") || eventName.contains("login")) {
                    AppsFlyerLib.getInstance().setCustomerUserId(eventValue);
                }
            }
            //充值专区
            if (!TextUtils.isEmpty(eventId) && "ad_pay".equals(eventId)) {
                if (!TextUtils.isEmpty(eventName) && eventName.contains("af_purchase") && !TextUtils.isEmpty(eventValue)) {
                    //{af_purchase_USD}
                    String[] evNames = eventName.split("\\_");
                    if (evNames.length >= 3) {
                        m.put("af_revenue", eventValue);
                        m.put("af_currency", evNames[2]);
                        AppsFlyerLib.getInstance().logEvent(act, "af_purchase", m);
                    } else {
                        AppsFlyerLib.getInstance().logEvent(act, eventName, m);
                    }
                } else {
                    if (!TextUtils.isEmpty(eventName)) {
                        AppsFlyerLib.getInstance().logEvent(act, eventName, m);
                    }
                }
            } else if (!TextUtils.isEmpty(eventName)) {
                AppsFlyerLib.getInstance().logEvent(act, eventName, m);
            }
            AdLog.d(TAG, "eventId:" + eventId + "; eventName:" + eventName + "; eventValue:" + eventValue);
            // Every defined event is also sent to the framework's HTTP log with its id, name and
            // value, even when no AppsFlyer event was logged.
            AdvertHttp.getCallHttp(AdvertLogInfo.getInstance().toMapParams("Appsflyer", eventId, eventName, eventValue));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
    @Override
    public void logAdRevenue(Map<String, Object> eventMap) {
        AdLog.d(TAG, "logAdRevenue eventMap=" + eventMap);
        if (eventMap == null) {
            AdLog.e(TAG, "logAdRevenue failed: eventMap is null");
            return;
        }
        String monetizationNetwork = objToString(eventMap.get("monetization_network"));
        if (TextUtils.isEmpty(monetizationNetwork)) {
            monetizationNetwork = "unknown";
        }
        String currencyCode = objToString(eventMap.get("currency_code"));
        if (TextUtils.isEmpty(currencyCode)) {
            currencyCode = "USD";
        }
        Object revenueObj = eventMap.get("revenue");
        double revenue = 0;
        if (revenueObj != null) {
            try {
                // Accepts numbers or numeric strings: a revenue of "0.0123" becomes 0.0123, while
                // "abc" is logged and left at 0.
                revenue = Double.parseDouble(String.valueOf(revenueObj));
            } catch (NumberFormatException e) {
                AdLog.e(TAG, "logAdRevenue: revenue 解析失败，使用 0.0，原始值=" + revenueObj);
            }
        }

        MediationNetwork mediationNetwork = MediationNetwork.GOOGLE_ADMOB;
        String mediationNetworkName = objToString(eventMap.get("mediation_network"));
        if (!TextUtils.isEmpty(mediationNetworkName)) {
            try {
                // Matches the upper-cased name to a MediationNetwork constant, so case in the
                // input does not matter.
                mediationNetwork = MediationNetwork.valueOf(mediationNetworkName.toUpperCase());
            } catch (IllegalArgumentException e) {
                AdLog.e(TAG, "logAdRevenue: mediation_network 无法解析 [" + mediationNetworkName + "]，使用默认 GOOGLE_ADMOB");
            }
        }
        AFAdRevenueData afAdRevenueData = new AFAdRevenueData(
                monetizationNetwork,
                mediationNetwork,
                currencyCode,
                revenue
        );
        // Only non-empty optional fields are passed on; country_code is sent under the key
        // "country".
        Map<String, Object> additionalParams = new HashMap<>();
        String adUnit = objToString(eventMap.get("ad_unit"));
        if (!TextUtils.isEmpty(adUnit)) {
            additionalParams.put("ad_unit", adUnit);
        }
        String adType = objToString(eventMap.get("ad_type"));
        if (!TextUtils.isEmpty(adType)) {
            additionalParams.put("ad_type", adType);
        }
        String placement = objToString(eventMap.get("placement"));
        if (!TextUtils.isEmpty(placement)) {
            additionalParams.put("placement", placement);
        }
        String countryCode = objToString(eventMap.get("country_code"));
        if (!TextUtils.isEmpty(countryCode)) {
            additionalParams.put("country", countryCode);
        }
        AppsFlyerLib.getInstance().logAdRevenue(afAdRevenueData, additionalParams);
        AdLog.d(TAG,
                "logAdRevenue success: monetizationNetwork=" + monetizationNetwork
                        + ", mediationNetwork=" + mediationNetwork.name()
                        + ", currency=" + currencyCode
                        + ", revenue=" + revenue
                        + ", additionalParams=" + additionalParams);
    }

    /**
     * Decodes the URL again and again until one more pass changes nothing. For example "a%2520b"
     * becomes "a%20b", then "a b", and stops there. If a pass throws, it returns the last string
     * that decoded without error.
     */
    public String recursiveDecode(String url) {
        String decodedUrl = url;
        String encodedUrl = null;
        try {
            while (true) {
                // URL解码
                encodedUrl = URLDecoder.decode(decodedUrl, "UTF-8");
                // 解码结果不再变化时返回
                if (decodedUrl.equals(encodedUrl)) {
                    break;
                }
                // 循环decode
                decodedUrl = encodedUrl;
            }
        } catch (Exception ex) {
            encodedUrl = decodedUrl;
            AdLog.d(TAG, "af返回邀请链接 url decode 处理失败：" + ex);
        }

        return encodedUrl;
    }

    /**
     * 收集 Af 初始化接口数据
     */
    private boolean isSdkInit = false;
    /**
     * Set when appOnCreate has started the SDK; cleared once the init report is sent.
     */
    private boolean isAppsFlyerInit = false;
    /**
     * Set by attribution success; cleared once its report is sent.
     */
    private boolean isAppsFlyerInitSuccess = false;
    /**
     * Set by attribution failure; cleared once its report is sent.
     */
    private boolean isAppsFlyerInitFail = false;
    /**
     * Sends the init report once, to both the stats and funnel channels, when reporting is
     * enabled, the SDK is ready and the SDK has started; the flag is cleared after sending.
     * appOnCreate and the delayed check in init both call this, and whichever comes last sends it.
     */
    public void reportAppsFlyerInit(){
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit+"isSdkInit = " + isSdkInit + " ,isAppsFlyerInit = " + isAppsFlyerInit);
        if (isReportAfInit && isSdkInit && isAppsFlyerInit){
            AdLog.d(TAG, "AppsFlyerInit 调用AF初始化");
            StatsInternal.getInstance().report("AppsFlyerInit", "调用AF初始化", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInit","1","调用AF初始化",
                    PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInit = false;
        }
    }
    /**
     * Sends the attribution failure report under the same three-part condition, and clears its
     * flag so it is sent only once for each failure callback.
     */
    public void reportAFConversionDataFail(){
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit+"isSdkInit = " + isSdkInit + " ,isAppsFlyerInitFail = " + isAppsFlyerInitFail);
        if (isReportAfInit && isSdkInit && isAppsFlyerInitFail){
            AdLog.d(TAG, "AppsFlyerInitFail 调用AF初始化，AF返回ConversionDataFail");
            StatsInternal.getInstance().report("AppsFlyerInitFail", "调用AF初始化，AF返回ConversionDataFail", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInitFail","1","调用AF初始化，AF返回ConversionDataFail",
                    PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInitFail = false;
        }
    }
    /**
     * Sends the attribution success report under the same three-part condition. Each success
     * callback sets the flag again, so each one can produce its own report.
     */
    public void reportAFConversionDataSuccess(){
        AdLog.d(TAG, "isReportAfInit = " + isReportAfInit+"isSdkInit = " + isSdkInit + " ,isAppsFlyerInitSuccess = " + isAppsFlyerInitSuccess);
        if (isReportAfInit && isSdkInit && isAppsFlyerInitSuccess){
            AdLog.d(TAG, "AppsFlyerInitSuccess 调用AF初始化，AF返回ConversionDataSuccess");
            StatsInternal.getInstance().report("AppsFlyerInitSuccess", "调用AF初始化，AF返回ConversionDataSuccess", "", PlatformData.getInstance().getStatsData());
            StatsInternal.getInstance().reportMelleRelFunnel("AppsFlyerInitSuccess","1","调用AF初始化，AF返回ConversionDataSuccess",
                    PlatformData.getInstance().getFunnelStatsData());
            isAppsFlyerInitSuccess = false;
        }
    }
    /**
     * 获取设备ID
     */
    public void setAppsFlyerId(){
        AdLog.d(TAG, "getAppsFlyerId，Start");
        if (null == act){
            AdLog.d(TAG, "getAppsFlyerId，activity is null");
            AdLog.d(TAG, "getAppsFlyerId，End");
            return;
        }
        String deviceId;
        // Reads the AppsFlyer UID and saves it to local storage under the fixed preference name
        // and key, so other code can read it without calling the SDK.
        deviceId = AppsFlyerLib.getInstance().getAppsFlyerUID(act);
        AdLog.d(TAG, "getAppsFlyerId is " + deviceId);
        Tools.createSaveString(act, "elvano_device_id_sp_name", "appsflyer_id", deviceId);
        AdLog.d(TAG, "getAppsFlyerId，End");
    }

}
