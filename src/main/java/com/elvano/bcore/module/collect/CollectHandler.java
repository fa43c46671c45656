/*
 * Collects device information, posts it to a report endpoint, then gets a device fingerprint from
 * a second endpoint. report(app_id) loads endpoint URLs, op_id and game_id through initConfig,
 * reads the cached token and expiry from SPTools, and calls checkToken. checkToken either fetches
 * a new token or goes straight to startReport, which runs buildReportInfo on a background
 * HandlerThread. The report response then leads to getFingerprintId or a token refresh. The
 * singleton shares token, ids and URLs across these callbacks, so initConfig must run before any
 * request is built.
 */
package com.elvano.bcore.module.collect;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.mellerel.framework.util.StringUtil;
import com.mellerel.openapi.MelleRel;
import com.elvano.android.framework.crypt.Md5;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.collect.utils.BatInfoReceiver;
import com.elvano.bcore.module.collect.utils.CollectCallBack;
import com.elvano.bcore.module.collect.utils.CollectHttp;
import com.elvano.bcore.module.collect.utils.DeviceInfoUtil;
import com.elvano.bcore.module.collect.utils.SPTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectHandler {
    private String url_report;
    private String url_token;
    private String url_device_id;
    private String op_id;
    private String token;
    private String game_id;
    private Activity mActivity;
    private String app_id;
    private long beginTime = 0;
    /**
     * Expiry read from SPTools in report(app_id); checkToken compares it with the current time
     * divided by 1000, so it is treated as epoch seconds.
     */
    private long expiredTime;
    /**
     * Set by the first 507 reply in report(url, data); once true, later 507 replies return without
     * fetching another token.
     */
    private boolean flag = false;
    private OnModuleListener listener;
    private String baseUrl;
    /**
     * The message value the report handler acts on; the sends below use the literal 1, which
     * equals it.
     */
    private final int BEGIN = 1;
    private Handler collectHandler;
    private HandlerThread reportThread;
    private BatInfoReceiver receiver;
    /**
     * Counts retries scheduled because the fingerprint was empty; while isInit is true, the
     * handler stops reporting once this reaches 3.
     */
    private int reportCount = 0;
    /**
     * True on the path from report(app_id) and false when checkToken(false) comes from the login
     * callback; the retry limit and fingerprint retry in startReport apply only when true.
     */
    private boolean isInit = true;

    /**
     * Every module call and callback reaches the same instance, so they share one token, one set
     * of ids and one set of URLs.
     */
    public static final CollectHandler getInstance() {
        return CollectHandler.InstanceImpl.mInstance;
    }

    /**
     * 组装参数
     */
    private RequestParams buildParamString(Map<String, String> params) {
        // Removes data from the caller's map, so the JSON travels only as the post body. The
        // signature, already computed with data included, stays in the query, so callers must sign
        // before calling this.
        params.remove("data");
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            requestParams.addQueryStringParameter(key, value);
        }
        BCoreLog.d("DeviceInfo request string = " + requestParams);
        return requestParams;
    }

    /**
     * 数据签名
     */
    private Map<String, String> signInfo(JSONObject dataObj) {
        // Holds the fields that get signed; time is currentTimeMillis divided by 1000, so seconds.
        // Returns null only if filling the map throws.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("app_id", app_id);
            params.put("op_id", op_id);
            params.put("game_id", game_id);
            params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("data", dataObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo  collectInfo==采集信息出错");
            return null;
        }
        return params;

    }

    /**
     * 采集数据
     */
    public void buildReportInfo() {
        // beginTime is passed into the device payload and refreshed on each report run.
        beginTime = System.currentTimeMillis();
        JSONObject deviceObj = DeviceInfoUtil.deviceInfo(mActivity, beginTime, op_id, game_id);
        // Without device info nothing is signed or sent, and no fingerprint step follows.
        if (deviceObj == null) {
            BCoreLog.d("DeviceInfo deviceObj为空=");
            return;
        }
        Map<String, String> params = signInfo(deviceObj);
        // Signature: the sortParamMap string of app_id, op_id, game_id, time and data, followed by
        // the token, through Md5.getMD5. The request then goes to url_report with the signed
        // fields, minus data, appended and the JSON as body.
        String sing = StringUtil.sortParamMap(params);
        String param = sing + token;
        BCoreLog.d("DeviceInfo 签名参数=" + sing);
        params.put("sign", Md5.getMD5(param));
        report(url_report + buildParamString(params), deviceObj.toString());
    }

    /**
     * token
     */
    public void checkToken(boolean flag) {
        isInit = flag;
        if (TextUtils.isEmpty(token)) {
            BCoreLog.d("DeviceInfo 本地token为空，重新获取token");
            getToken();
            return;
        }
        BCoreLog.d("DeviceInfo currentTimeMillis==" + System.currentTimeMillis() / 1000);
        // A token whose expiry equals the current second counts as expired and is fetched again.
        if (System.currentTimeMillis() / 1000 < expiredTime) {
            BCoreLog.d("DeviceInfo token未失效，直接上报");
            //token未失效，直接上报
            startReport();
        } else {
            BCoreLog.d("DeviceInfo token已失效，重新获取token");
            getToken();
        }
    }

    /**
     * Public entry reached through CollectModule.callFunction; the params map is not read.
     */
    public String getClientId(Map<String, Object> params) {
        // The same getYzid value is also sent as both client_id and elvano_id in the fingerprint
        // request.
        String s = DeviceInfoUtil.getYzid(mActivity);
        BCoreLog.d("DeviceInfo getClientId == " + s);
        return s;
    }

    public String getFingerprintId(Map<String, Object> params) {
        String fingerprintId = DeviceInfoUtil.getFingerprintId(mActivity);
        BCoreLog.d("DeviceInfo getFingerprintId == " + fingerprintId);
        return fingerprintId;
    }


    /**
     * 获取token
     */
    public void getToken() {
        // The token request signs only app_id, game_id and op_id with nothing appended, unlike the
        // report and fingerprint requests, which append the token.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("game_id", game_id);
        params.put("op_id", op_id);
        String param = StringUtil.sortParamMap(params);
        String sign = Md5.getMD5(param);
        params.put("sign", sign);
        CollectCallBack collectCallBack = new CollectCallBack() {
            @Override
            public void callBack(JSONObject obj) {
                // Only code 0 with a data object caches the token and starts reporting; code 0
                // without data does nothing further.
                int code = obj.optInt("code");
                if (code == 0) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        BCoreLog.d("DeviceInfo rt success==");
                        token = data.optString("token");
                        // Only the stored expiry is updated here; the expiredTime field keeps its
                        // earlier value until report(app_id) reads SPTools again.
                        long expired = data.optLong("expired");
                        SPTools.saveString(mActivity, "token", token);
                        SPTools.saveLong(mActivity, "expired", expired);
                        startReport();
                    }
                } else {
                    BCoreLog.d("DeviceInfo getToken 请求失败");
                    CollectHttp.reportLog("Collect-get-token", "getToken 请求失败", "code=" + code);
                }
            }
        };
        BCoreLog.d("DeviceInfo getTokenParam=" + params.toString());
        CollectHttp.getToken(url_token, params, collectCallBack);
    }


    /**
     * 初始化配置
     */
    public void initConfig() {
        BCoreLog.d("DeviceInfo initConfig==");
        // Reads the activity and listener from CollectModule, so CollectModule.init must already
        // have run.
        listener = CollectModule.getInstance().getModuleListener();
        mActivity = CollectModule.getInstance().getActivity();
        boolean isForeign = BCoreUrls.getInstance().isForeign();
        JSONObject urlsConfig = BaseUrls.getInstance().getUrlConfig(mActivity, "Collect");
        try {
            // Picks the china or foreign entry. A missing key is logged and leaves baseUrl
            // unchanged, and an empty baseUrl stops setup before URLs and ids are set.
            if (!isForeign) {
                baseUrl = urlsConfig.getString("china");
            } else {
                baseUrl = urlsConfig.getString("foreign");
            }
        } catch (Exception e) {
            e.printStackTrace();
            BCoreLog.d("DeviceInfo 域名解析失败==");
        }
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // All three endpoints share baseUrl and differ only in the path.
        url_token = baseUrl + "/api/get-token/report_device_info";
        url_report = baseUrl + "/api/report/report_device_info";
        url_device_id = baseUrl + "/api/get-device-id/report_device_info";
        DeviceInfoUtil.getGlInfo(mActivity);
        //获取op_id
        Map<String, String> args = new HashMap<>();
        args.put("key", "opid");
        // op_id and game_id come from MelleRel.invokeString and are included in every signed
        // request.
        op_id = MelleRel.invokeString("elvano", "getValue", args);

        //获取game_id
        Map<String, String> args1 = new HashMap<>();
        args1.put("key", "yz_game_id");
        game_id = MelleRel.invokeString("config", "getValue", args1);
    }

    public void onDestroy() {
        // quit stops the looper, so any pending retry is dropped; the next startReport creates a
        // fresh thread.
        if (reportThread != null) {
            reportThread.quit();
            reportThread = null;
        }
    }

    public void report(String app_id) {
        this.app_id = app_id;
        initConfig();
        if (TextUtils.isEmpty(baseUrl)) {
            BCoreLog.d("DeviceInfo baseUrl为空,请检查base_config文件");
            return;
        }
        //SP中获取token
        token = SPTools.getString(mActivity, "token");
        expiredTime = SPTools.getLong(mActivity, "expired");
        BCoreLog.d("DeviceInfo expiredTime==" + expiredTime);
        // Passing true turns on the fingerprint retry limit in startReport.
        checkToken(true);
    }


    /**
     * Holder class; Java initializes it on first access from getInstance, creating the instance
     * once.
     */
    public static class InstanceImpl {
        private static final CollectHandler mInstance = new CollectHandler();

        private InstanceImpl() {
        }
    }

    /**
     * Each call reuses one HandlerThread, started on first use, and replaces collectHandler. The
     * first BEGIN runs after 3000 ms.
     */
    public void startReport() {
        //开启子线程
        if (reportThread == null) {
            reportThread = new HandlerThread("ReportHandler");
            reportThread.start();
        }
        collectHandler = new Handler(reportThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case BEGIN: {
                        BCoreLog.d("DeviceInfo isInit=" + isInit);
                        // Example with an empty fingerprint: run 1 sets reportCount to 1 and
                        // schedules another run 10 s later, and runs 2 and 3 do the same. Run 4
                        // finds reportCount 3 and returns without reporting. Runs 1 to 3 still
                        // call buildReportInfo below.
                        if (isInit) {
                            if (reportCount >= 3) {
                                BCoreLog.d("DeviceInfo 上报次数上限已触发 reportCount==" + reportCount);
                                return;
                            }
                            // Once a fingerprint is stored, no retry is scheduled and the run
                            // reports once.
                            String fp = DeviceInfoUtil.getFingerprintId(mActivity);
                            if (TextUtils.isEmpty(fp)) {
                                BCoreLog.d("DeviceInfo 指纹id为空 reportCount==" + reportCount);
                                collectHandler.sendEmptyMessageDelayed(1, 10000);
                                reportCount++;
                            }
                        }
                        buildReportInfo();
                    }
                    break;
                }
            }
        };
        collectHandler.sendEmptyMessageDelayed(1, 3000);
    }

    //获取fp
    private void getFingerprintId(String get_new_device_id, String report_id) {
        // Unless get_new_device_id is "1", a stored fingerprint ends here, and an empty one is
        // filled from a non-empty report_id. A new request is made when get_new_device_id is "1",
        // or when both the fingerprint and report_id are empty.
        String fp = DeviceInfoUtil.getFingerprintId(mActivity);
        if (!"1".equals(get_new_device_id)) {
            if (TextUtils.isEmpty(fp)) {
                BCoreLog.d("DeviceInfo getFingerprintId 本地设备指纹为空==" + fp);
                if (!TextUtils.isEmpty(report_id)) {
                    BCoreLog.d("DeviceInfo getFingerprintId 保存reportId到本地" + fp);
                    SPTools.saveString(mActivity, "fingerprint_id", report_id);
                    return;
                }
            } else {
                BCoreLog.d("DeviceInfo getFingerprintId 本地设备指纹不为空==" + fp);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", app_id);
        params.put("op_id", op_id);
        params.put("game_id", game_id);
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // A JSONException keeps the fields added so far, and the request still proceeds.
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("client_id", DeviceInfoUtil.getYzid(mActivity));
            dataObj.put("android_id", DeviceInfoUtil.getAdid(mActivity));
            dataObj.put("elvano_id", DeviceInfoUtil.getYzid(mActivity));
            dataObj.put("imei", DeviceInfoUtil.getImei(mActivity));
            dataObj.put("imsi", DeviceInfoUtil.getImsi(mActivity));
            dataObj.put("google_ad_id", DeviceInfoUtil.getGoogleADId(mActivity));
            dataObj.put("abt_mac", DeviceInfoUtil.getAbtMac(mActivity));
            dataObj.put("sim_number", DeviceInfoUtil.getIccid(mActivity));
            dataObj.put("wifi_mac", DeviceInfoUtil.getMac(mActivity));
            dataObj.put("prop_serialno", DeviceInfoUtil.getPropSerialno(mActivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", dataObj.toString());
        BCoreLog.d("DeviceInfo getFingerprintId 签名参数==" + StringUtil.sortParamMap(params));
        // Signed like the report: sorted params including data, plus the token, through
        // Md5.getMD5.
        params.put("sign", Md5.getMD5(StringUtil.sortParamMap(params) + token));
        CollectHttp.httpPost(2, url_device_id + buildParamString(params), dataObj.toString(),
            new CollectCallBack() {
                @Override
                public void callBack(JSONObject obj) {
                    int code = obj.optInt("code");
                    if (code == 0) {
                        BCoreLog.d("DeviceInfo getFingerprintId 获取成功" + obj);
                        BCoreLog.d("DeviceInfo fp success==");
                        // optString yields "" when prinodor_id is absent, so an empty fingerprint
                        // can be saved.
                        String fingerprintId = obj.optString("prinodor_id");
                        //本地保存指纹
                        SPTools.saveString(mActivity, "fingerprint_id", fingerprintId);
                        BCoreLog.d("DeviceInfo save success==");
                    } else {
                        CollectHttp.reportLog("Collect-get-device-id", "getFingerprintId 获取失败", "code=" + code);
                        BCoreLog.d("DeviceInfo getFingerprintId 获取失败" + obj);
                    }
                }
            });
    }

    private void report(String url, String dataObj) {
        CollectHttp.httpPost(1, url, dataObj, new CollectCallBack() {
            @Override
            public void callBack(JSONObject obj) {
                int code = obj.optInt("code");
                //code（0表示成功，507表示token无效或已过期）
                if (code == 0) {
                    BCoreLog.d("DeviceInfo sd success==" + obj);
                    // Code 0 hands the server's get_new_device_id and report_id to the fingerprint
                    // step.
                    String getNewDeviceId = obj.optString("get_new_device_id");
                    String reportId = obj.optString("report_id");
                    getFingerprintId(getNewDeviceId, reportId);
                } else if (code == 507) {
                    if (flag) {
                        BCoreLog.d("DeviceInfo token已过期一次，疑似触发死循环，直接return");
                        return;
                    }
                    flag = true;
                    BCoreLog.d("DeviceInfo token无效或者已过期" + obj);
                    CollectHttp.reportLog("Collect-report", "token无效或者已过期", "code=" + code);
                    getToken();
                } else {
                    BCoreLog.d("DeviceInfo 上报失败");
                    CollectHttp.reportLog("Collect-report", "Collect-report 上报失败", "code=" + code);
                    // Other failures pass "0" and an empty report_id, so a new fingerprint is
                    // requested only if none is stored.
                    getFingerprintId("0", "");
                }
            }
        });
    }
}
