package com.elvano.sdk.gtarcade.module.account.bind;

import android.os.Handler;
import android.os.Looper;

import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the XSDK role check made for a guest bind (XSDKHandler.CheckRoleListener through a
 * proxy). onResult gets {code, msg[, size]}: no roles (code 0, "role data empty", or code 1 with
 * size 0) goes on to the first bind confirmation; roles found or a failed check show the
 * "target account abnormal" screen.
 */
public class XHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("onResult".equals(method.getName()) && args != null && args.length == 1) {
            onResult((String) args[0]);
            return null;
        }
        if ("equals".equals(method.getName())) {
            return proxy == args[0];
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        if ("toString".equals(method.getName())) {
            return "XHandler proxy";
        }
        return null;
    }

    private void onResult(String json) {
        GtaLog.d("XHandler onResult:" + json);
        int code = -1;
        int size = -1;
        try {
            JSONObject result = new JSONObject(json);
            code = result.optInt("code", -1);
            size = result.optInt("size", -1);
        } catch (Exception e) {
            GtaLog.e("XHandler onResult parse error:" + e);
        }
        final boolean pass = code == 0 || (code == 1 && size == 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pass) {
                    UpgradeManager.getInstance().guestBindFirstConfirmUi();
                } else {
                    UpgradeManager.getInstance().showRoleExistedView();
                }
            }
        });
    }
}
