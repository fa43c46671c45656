/*
 * Implements the tools module's functions on a lazily created singleton, each taking a params map.
 * getClientIP and getDeviceCheckInfo send a BCoreHttp request to a URL from the Tools config and
 * relay the reply through answerFromServer. getStoreReview chains the Play review request and
 * launch. All three report through answer, which sends "tools", the function name and the JSON
 * text to ToolsModule's listener. The activity is fetched from ToolsModule on each call, so the
 * module needs an activity before any function runs.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The tools module's functions. getClientIP, getDeviceCheckInfo and getStoreReview answer through
 * the module listener with {"code", "msg", "data"}; the others return their value. The server
 * URLs are the "Tools" section of base_config.json ("clientIp", "deviceCheck").
 */
public class ToolsHandler {

    public static ToolsHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public static class InstanceImpl {
        private static final ToolsHandler mInstance = new ToolsHandler();

        private InstanceImpl() {
        }
    }

    private ToolsHandler() {
    }

    /**
     * Not cached: each call reads the module's current activity.
     */
    private Activity activity() {
        return ToolsModule.getInstance().getActivity();
    }

    private String url(String key) {
        JSONObject config = BaseUrls.getInstance().getUrlConfig(activity(), "Tools");
        // A missing Tools section or key gives an empty URL.
        return config == null ? "" : config.optString(key);
    }

    /**
     * code and msg are always set and data only when non-null; a failed put is logged and the
     * partial object is still sent. With no listener the answer is dropped without notice.
     */
    private void answer(String func, int code, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception e) {
            BCoreLog.w(func + ": " + e);
        }
        OnModuleListener listener = ToolsModule.getInstance().getModuleListener();
        if (listener != null) {
            listener.onModule("tools", func, json.toString());
        }
    }

    /** The server's answer is passed on when it is a {"code", ...} object. */
    private void answerFromServer(String func, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // code must be an integer, or the answer becomes -1; msg defaults to "" and data
            // passes through as is. For example, {"code":1,"data":{"a":2}} answers code 1, msg ""
            // and that data object. A null or non-JSON reply also answers -1 with "request failed:
            // " and the error text.
            answer(func, json.getInt("code"), json.optString("msg"), json.opt("data"));
        } catch (Exception e) {
            answer(func, -1, "request failed: " + e.getMessage(), null);
        }
    }

    public void getClientIP(Map<String, Object> params) {
        // params is not used; the request is a GET with no body.
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, url("clientIp"), null, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                answerFromServer("getClientIP", response);
            }
        });
    }

    public void getDeviceCheckInfo(Map<String, Object> params) {
        // Posted as form fields: device id, brand, model, OS version and this app's package name.
        Map<String, String> device = new HashMap<String, String>();
        device.put("device_id", DeviceUtil.getDeviceId(activity()));
        device.put("brand", DeviceUtil.getDivaceName());
        device.put("model", DeviceUtil.getModel());
        device.put("os_version", DeviceUtil.getAndroidVerion());
        device.put("package_name", activity().getPackageName());
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, url("deviceCheck"), device, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String response) {
                answerFromServer("getDeviceCheckInfo", response);
            }
        });
    }

    public String getCollectionData(Map<String, Object> params) {
        return AppUtils.getCollectingData();
    }

    public String getDeviceInfo(Map<String, Object> params) {
        return AppUtils.getElvanoDeviceInfo();
    }

    public void copyToClipboard(Map<String, Object> params) {
        // A null params map or a missing "value" copies an empty string; other values are copied
        // as their String.valueOf text.
        final String value = params == null || params.get("value") == null ? "" : String.valueOf(params.get("value"));
        final Activity activity = activity();
        // The clipboard is set on the UI thread, so this call returns before the copy happens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", value));
            }
        });
    }

    /** The store's review flow; the answer comes when the flow has closed, or failed to open. */
    public void getStoreReview(Map<String, Object> params) {
        final Activity activity = activity();
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> request) {
                // A failed review request answers -1 with the exception text and does not launch
                // the flow.
                if (!request.isSuccessful()) {
                    answer("getStoreReview", -1, String.valueOf(request.getException()), null);
                    return;
                }
                manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> flow) {
                        // Play's launch task succeeding means only that the flow finished, not
                        // that the user left a review.
                        answer("getStoreReview", flow.isSuccessful() ? 1 : -1, flow.isSuccessful() ? "success" : String.valueOf(flow.getException()), null);
                    }
                });
            }
        });
    }
}
