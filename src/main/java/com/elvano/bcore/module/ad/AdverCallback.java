package com.elvano.bcore.module.ad;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

import org.json.JSONObject;

/**
 * Answers of the adapters (campaign, invite link, deep link) to the "advert" module's listener.
 */
public class AdverCallback {

    /**
     * data is a String or a JSONObject; it goes out as {code, msg, data}.
     */
    public static void extraResult(String funcName, int code, String msg, Object data) {
        OnModuleListener listener = AdvertModule.getInstance().getModuleListener();
        if (listener == null) {
            BCoreLog.d("AdverCallback " + funcName + ": listener is null");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            object.put("msg", msg);
            object.put("data", data);
            listener.onModule("advert", funcName, object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
