/*
 * Turns each platform plugin result into a JSON answer with code, msg and optional data, and
 * passes it to PlatformModule's module listener as module "platform" under the function's name.
 * Every typed entry point ends in result. initResult, loginResult and logoutResult also change
 * shared state: a successful init calls PlatformModule.onInitSuccess, and login and logout write
 * or clear osdk_user_id in PlatformData's game data. parse lets callers pass text that may or may
 * not be JSON.
 */
package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.mellerel.bcore.platform.internal.PlatformData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Where the platform plugins report: each result becomes the "platform" answer
 * {"code", "msg", "data"} named after the function, as the game side reads it.
 */
public class PlatformCallback {

    /**
     * Lazy-holder singleton: the JVM builds the instance the first time InstanceImpl is touched,
     * so no locking is needed.
     */
    public static PlatformCallback getInstance() {
        return InstanceImpl.mInstance;
    }

    private static class InstanceImpl {
        private static final PlatformCallback mInstance = new PlatformCallback();
    }

    private PlatformCallback() {
    }

    /** The account plugin's init; code 1 is success. */
    public void initResult(String msg, int code) {
        result("init", code, msg, null);
        // Only success starts the follow-up privacy query; a failed init is just reported.
        if (code == 1) {
            PlatformModule.getInstance().onInitSuccess();
        }
    }

    /** data is the JSON the game reads: osdk_ticket and userinfo (with osdk_user_id). */
    public void loginResult(String data, int code) {
        Object json = parse(data);
        if (code == 1 && json instanceof JSONObject) {
            JSONObject info = ((JSONObject) json).optJSONObject("userinfo");
            // The id comes from the nested userinfo object when present, otherwise from the top
            // level; optString yields "" when the key is absent. Example:
            // {"userinfo":{"osdk_user_id":"42"}} stores "42".
            String userId = info != null ? info.optString("osdk_user_id") : ((JSONObject) json).optString("osdk_user_id");
            PlatformData.getInstance().getGameData().put("osdk_user_id", userId);
        }
        // On success the message is fixed and the parsed payload goes out as data; on failure the
        // raw text itself becomes the message, with the parsed form still attached as data.
        result("login", code, code == 1 ? "success" : data, json);
    }

    public void logoutResult(String msg, int code, int type) {
        if (code == 1) {
            // Only a successful logout clears the stored user id, so stats reports stop carrying
            // it.
            PlatformData.getInstance().getGameData().put("osdk_user_id", null);
        }
        // The logout type is sent as the data field, so the game reads a number there.
        result("logout", code, msg, type);
    }

    public void exitResult(String msg, int code) {
        result("exit", code, msg, null);
    }

    public void payResult(String msg, int code) {
        result("pay", code, msg, null);
    }

    public void orderFinishCheckResult(String msg, int code) {
        result("orderFinishCheck", code, msg, null);
    }

    public void extraResult(String func, int code, String msg, JSONArray data) {
        result(func, code, msg, data);
    }

    public void result(String func, int code, String msg, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null message is sent as "", so msg is always present in the answer.
            json.put("msg", msg == null ? "" : msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception e) {
            // If a put fails, the fields added before it are kept and the partial answer is still
            // sent.
            BCoreLog.w("platform result " + func + ": " + e);
        }
        OnModuleListener listener = PlatformModule.getInstance().getModuleListener();
        // The listener is set only by PlatformModule.init; any result arriving before that is
        // logged and dropped.
        if (listener != null) {
            listener.onModule("platform", func, json.toString());
        } else {
            BCoreLog.w("platform result " + func + " before init: " + json);
        }
    }

    /** JSON text as an object or array, other text as itself. */
    public static Object parse(String data) {
        if (data == null) {
            return null;
        }
        try {
            // nextValue reads only the first JSON value. Example: "{\"a\":1}" returns a
            // JSONObject; "123" parses to a Number, so the original text "123" is returned; empty
            // or malformed text throws and also falls back to the text.
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception ignored) {
        }
        return data;
    }
}
