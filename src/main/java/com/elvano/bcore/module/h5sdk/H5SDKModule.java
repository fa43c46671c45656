/*
 * Connects the H5 screen to the module system. init registers three H5SDK callbacks: closes and
 * common-protocol messages go to the module listener captured at init, and the page's pay requests
 * go to the platform module's pay function. openH5View maps the game's snake_case keys to H5SDK's
 * camel-case user info and opens the page on the module's activity. callFunction dispatches by
 * name to this instance through ClassUtils.invoke.
 */
package com.elvano.bcore.module.h5sdk;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.view.CloseListener;
import com.elvano.h5sdklib.view.H5SDKPayCallBack;
import com.elvano.h5sdklib.view.H5SDKProtocolCallBack;
import com.mellerel.openapi.MelleRel;

import java.util.HashMap;
import java.util.Map;

/**
 * BCore module "h5sdk": opens the H5 screen (H5SDK) for the game, tells the game when it closes
 * ("H5ViewDidClose"), hands the page's pay requests to the platform pay path and passes its
 * common-protocol messages to the game ("commonProtocol").
 */
public class H5SDKModule extends BCoreModule {

    public static class InstanceImpl {
        private static final H5SDKModule mInstance = new H5SDKModule();

        private InstanceImpl() {
        }
    }

    private H5SDKModule() {
        super();
    }

    public static final H5SDKModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return "h5sdk";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.0";
    }

    @Override
    public void init(Activity activity, Map<String, String> params, final OnModuleListener listener) {
        super.init(activity, params, listener);
        H5SDK.getInstance().viewCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // The close event always carries the same fixed JSON with code 1.
                listener.onModule("h5sdk", "H5ViewDidClose", "{\"code\":1,\"msg\":\"H5 view closed\"}");
            }
        });
        H5SDK.getInstance().payProtocol(new H5SDKPayCallBack() {
            @Override
            public void pay(Map<String, String> payInfo) {
                // The pay info is copied into a Map<String, Object> because invoke takes object
                // values; a null payInfo throws in the HashMap constructor.
                MelleRel.invoke("platform", "pay", new HashMap<String, Object>(payInfo));
            }
        });
        H5SDK.getInstance().commonProtocol(new H5SDKProtocolCallBack() {
            @Override
            public void protocol(String msg) {
                // The page's message text goes to the game unchanged.
                listener.onModule("h5sdk", "commonProtocol", msg);
            }
        });
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("h5sdk callFunction: " + funcName);
        return ClassUtils.invoke(this, "h5sdk", funcName, params);
    }

    /**
     * Keys of the game (h5url, ticket, server_id, server_name, role_id, role_name, level,
     * vip_grade, opid, extend) become the user info H5SDK hands to the page.
     */
    public void openH5View(Map<String, Object> params) {
        Map<String, String> userInfo = new HashMap<>();
        // Each missing key becomes "" through str, so H5SDK never gets a null value, but a null
        // params map throws here.
        userInfo.put("ticket", str(params.get("ticket")));
        // The game id is not taken from params; it is read from the config module's "yz_game_id"
        // setting.
        userInfo.put("gameId", MelleRel.invokeString("config", "getValue", singleKey("yz_game_id")));
        userInfo.put("opId", str(params.get("opid")));
        userInfo.put("serverId", str(params.get("server_id")));
        userInfo.put("serverName", str(params.get("server_name")));
        userInfo.put("roleId", str(params.get("role_id")));
        userInfo.put("roleName", str(params.get("role_name")));
        userInfo.put("level", str(params.get("level")));
        userInfo.put("vipGrade", str(params.get("vip_grade")));
        userInfo.put("extend", str(params.get("extend")));
        // A missing h5url opens with an empty URL.
        H5SDK.getInstance().open(userInfo, str(params.get("h5url")), getActivity());
    }

    /**
     * Builds the single-entry {"key": key} map that the config module's getValue reads.
     */
    private static Map<String, Object> singleKey(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        return map;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
